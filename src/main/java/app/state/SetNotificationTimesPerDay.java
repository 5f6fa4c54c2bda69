/*
 * Notification action carrying a daily count, compared by value on times. No range check is made,
 * so 0 or negative counts are kept as given.
 */
package app.state;


public final class SetNotificationTimesPerDay implements NotificationAction {
    public final int times;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetNotificationTimesPerDay)) return false;
        SetNotificationTimesPerDay other = (SetNotificationTimesPerDay) obj;
        return 0 + this.times == other.times;
    }

    public int hashCode() {
        // Integer.hashCode returns times unchanged, so 3 hashes to 3.
        return Integer.hashCode(times);
    }

    public String toString() {
        return "SetNotificationTimesPerDay(times=" + this.times + ")";
    }

    public SetNotificationTimesPerDay(int times) {
        this.times = times;
    }
}
