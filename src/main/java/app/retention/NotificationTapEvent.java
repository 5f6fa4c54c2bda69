/*
 * Event value for a tap on a notification of one NudgeCategory, stamped with the wall-clock time
 * when it is built. equals and hashCode combine the category and the timestamp.
 */
package app.retention;

public final class NotificationTapEvent implements TimestampedEvent {
    public final NudgeCategory category;
    public final long timestampMs;

    /**
     * Only the category is passed in. The timestamp comes from System.currentTimeMillis, so two
     * taps on the same category within one millisecond compare equal.
     */
    public NotificationTapEvent(NudgeCategory category) {
        long currentTimeMillis = System.currentTimeMillis();
        this.category = category;
        this.timestampMs = currentTimeMillis;
    }

    @Override // app.retention.TimestampedEvent
    public final long getTimestampMs() {
        return this.timestampMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationTapEvent)) {
            return false;
        }
        NotificationTapEvent notificationTapEvent = (NotificationTapEvent) obj;
        if (this.category != notificationTapEvent.category) {
            return false;
        }
        return this.timestampMs == notificationTapEvent.timestampMs;
    }

    @Override
    public final int hashCode() {
        // The hash is the category's hash times 31 plus the timestamp's hash, matching the two
        // fields that equals compares.
        return Long.hashCode(this.timestampMs) + (this.category.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "NotificationTap(category=" + this.category + ", timestampMs=" + this.timestampMs + ")";
    }
}
