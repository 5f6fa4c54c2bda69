/*
 * Action carrying one boolean, enabled, and compared by value. equals checks type and flag, and
 * hashCode is Boolean.hashCode of the flag, so at most two distinct hash values occur.
 */
package app.settings.actions;

import com.dalsatro.app.settings.NewSettingsAction;


public final class ToggleMusician implements NewSettingsAction {
    public final boolean enabled;

    public ToggleMusician(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleMusician) && this.enabled == ((ToggleMusician) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ToggleMusician(enabled=").append(this.enabled).append(")").toString();
    }
}
