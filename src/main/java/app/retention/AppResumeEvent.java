/*
 * Event value marking an app resume, stamped with the wall-clock time in milliseconds when it is
 * built. Equality and hashing use only that stamp.
 */
package app.retention;


public final class AppResumeEvent implements TimestampedEvent {
    public final long timestampMs;

    /**
     * No time can be passed in, so the stamp follows System.currentTimeMillis and moves if the
     * device clock is changed. Two resumes built in the same millisecond compare equal.
     */
    public AppResumeEvent() {
        long currentTimeMillis = System.currentTimeMillis();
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
        if (!(obj instanceof AppResumeEvent)) {
            return false;
        }
        return this.timestampMs == ((AppResumeEvent) obj).timestampMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timestampMs);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppResume(timestampMs=");
        return sb.append(this.timestampMs).append(")").toString();
    }
}
