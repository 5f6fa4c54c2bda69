/*
 * Wraps an int resource id as an AlarmSource value whose equality, hash and printed form depend on
 * that id alone.
 */
package app.audio;

import app.core2.AlarmSource;

public final class ResourceId extends AlarmSource {
    public final int resourceId;

    public ResourceId(int resourceId) {
        super();
        this.resourceId = resourceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceId)) {
            return false;
        }
        // Only the id is compared, so new ResourceId(7) equals any other new ResourceId(7), which
        // agrees with hashCode hashing the same int.
        return this.resourceId == ((ResourceId) obj).resourceId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resourceId);
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("Resource(resourceId="), this.resourceId, ")");
    }
}
