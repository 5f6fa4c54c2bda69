/*
 * Event value recording that the app was opened at a time in milliseconds given by the caller.
 * Equality and hashing depend only on that timestamp, so two opens at the same millisecond are
 * equal.
 */
package app.retention;


public final class AppOpenEvent implements TimestampedEvent {
    public final long timestampMs;

    /**
     * The timestamp is stored as given with no check, so any long, including zero or a negative
     * value, is accepted.
     */
    public AppOpenEvent(long timestampMs) {
        this.timestampMs = timestampMs;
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
        if (!(obj instanceof AppOpenEvent)) {
            return false;
        }
        return this.timestampMs == ((AppOpenEvent) obj).timestampMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timestampMs);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppOpen(timestampMs=");
        return sb.append(this.timestampMs).append(")").toString();
    }
}
