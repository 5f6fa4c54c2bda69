/*
 * Action carrying one boolean, enabled; instances compare and hash by that flag alone, so two
 * toggles to the same value are equal. Hash codes are 1231 for true and 1237 for false, taken from
 * Boolean.hashCode.
 */
package app.settings.actions;

import com.dalsatro.app.settings.NewSettingsAction;


public final class ToggleAnalyticsConsent implements NewSettingsAction {
    public final boolean enabled;

    public ToggleAnalyticsConsent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleAnalyticsConsent) && this.enabled == ((ToggleAnalyticsConsent) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ToggleAnalyticsConsent(enabled=").append(this.enabled).append(")").toString();
    }
}
