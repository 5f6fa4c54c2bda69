/*
 * Notification action carrying an hour count, compared by value. The int is stored as given, so
 * zero or negative counts are kept.
 */
package app.state;


public final class SetNotificationIntervalHours implements NotificationAction {
    public final int hours;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetNotificationIntervalHours)) return false;
        SetNotificationIntervalHours other = (SetNotificationIntervalHours) obj;
        return 0 + this.hours == other.hours;
    }

    public int hashCode() {
        // Integer.hashCode returns hours unchanged, so 6 hashes to 6.
        return Integer.hashCode(hours);
    }

    public String toString() {
        return "SetNotificationIntervalHours(hours=" + this.hours + ")";
    }

    public SetNotificationIntervalHours(int hours) {
        this.hours = hours;
    }
}
