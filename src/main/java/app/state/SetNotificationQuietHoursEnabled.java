/*
 * Notification action turning quiet hours on or off. It is compared by the enabled flag alone, so
 * two instances with the same flag are equal and share a hash of 1231 or 1237.
 */
package app.state;


public final class SetNotificationQuietHoursEnabled implements NotificationAction {
    public final boolean enabled;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetNotificationQuietHoursEnabled)) return false;
        SetNotificationQuietHoursEnabled other = (SetNotificationQuietHoursEnabled) obj;
        return this.enabled == other.enabled;
    }

    public int hashCode() {
        return Boolean.hashCode(enabled);
    }

    public String toString() {
        return "SetNotificationQuietHoursEnabled(enabled=" + this.enabled + ")";
    }

    public SetNotificationQuietHoursEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
