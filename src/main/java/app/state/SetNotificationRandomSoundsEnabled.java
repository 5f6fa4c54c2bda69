/*
 * Notification action switching random sounds on or off. Instances are equal exactly when their
 * enabled flags match, and they hash to 1231 for true or 1237 for false.
 */
package app.state;


public final class SetNotificationRandomSoundsEnabled implements NotificationAction {
    public final boolean enabled;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetNotificationRandomSoundsEnabled)) return false;
        SetNotificationRandomSoundsEnabled other = (SetNotificationRandomSoundsEnabled) obj;
        return this.enabled == other.enabled;
    }

    public int hashCode() {
        return Boolean.hashCode(enabled);
    }

    public String toString() {
        return "SetNotificationRandomSoundsEnabled(enabled=" + this.enabled + ")";
    }

    public SetNotificationRandomSoundsEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
