/*
 * AppHelpers subtype constructed with 0 whose instances all compare equal, since the test compares
 * 0.0F with itself. hashCode is that of 0.0F, which is 0.
 */
package app.state;

import app.core.AppHelpers;

public final class Syncing extends AppHelpers {

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Syncing)) return false;
        return Float.compare(0.0F, 0.0F) == 0;
    }

    public int hashCode() {
        return Float.hashCode(0.0F);
    }

    public String toString() {
        return "Syncing(progress=0.0)";
    }

    public Syncing() {
        super(0);
    }
}
