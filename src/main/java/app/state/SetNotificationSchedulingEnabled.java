/*
 * Notification action switching scheduling on or off. It holds only the enabled flag, which alone
 * decides equality, hashCode and the toString text.
 */
package app.state;


public final class SetNotificationSchedulingEnabled implements NotificationAction {
    public final boolean enabled;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetNotificationSchedulingEnabled)) return false;
        SetNotificationSchedulingEnabled other = (SetNotificationSchedulingEnabled) obj;
        return this.enabled == other.enabled;
    }

    public int hashCode() {
        return Boolean.hashCode(enabled);
    }

    public String toString() {
        return "SetNotificationSchedulingEnabled(enabled=" + this.enabled + ")";
    }

    public SetNotificationSchedulingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
