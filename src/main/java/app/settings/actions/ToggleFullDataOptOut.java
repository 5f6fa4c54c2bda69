/*
 * Action carrying one boolean, optedOut. Equality and hashing use only that flag, so all instances
 * built with the same value are interchangeable as map keys or in set lookups. toString prints the
 * class name and the flag.
 */
package app.settings.actions;

import com.dalsatro.app.settings.NewSettingsAction;


public final class ToggleFullDataOptOut implements NewSettingsAction {
    public final boolean optedOut;

    public ToggleFullDataOptOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleFullDataOptOut) && this.optedOut == ((ToggleFullDataOptOut) obj).optedOut;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.optedOut);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ToggleFullDataOptOut(optedOut=").append(this.optedOut).append(")").toString();
    }
}
