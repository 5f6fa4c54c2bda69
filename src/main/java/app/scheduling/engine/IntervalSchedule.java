/*
 * A fixed repeat interval in milliseconds used as a schedule. adjustTimestamp adds the interval to
 * the base time, and equality and hashing depend on the interval alone.
 */
package app.scheduling.engine;

import app.affirmation.core.TimingSchedule;

public final class IntervalSchedule extends TimingSchedule {

    public final long intervalMs;

    public IntervalSchedule(long intervalMs) {
        super();
        this.intervalMs = intervalMs;
        // Zero and negative intervals throw IllegalArgumentException after the field is set, so no
        // instance holding one escapes.
        if (intervalMs <= 0L) {
            String message = androidx.compose.foundation.text.selection.a_2.p(intervalMs, "Interval must be positive, got ");
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Interval(intervalMs=");
        return builder.append(intervalMs).append(")").toString();
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(intervalMs);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntervalSchedule)) {
            return false;
        }
        IntervalSchedule other = (IntervalSchedule) o;
        return intervalMs == other.intervalMs;
    }

    @Override
    public final long adjustTimestamp(long baseTimestamp) {
        // For example, a base of 1000 with an interval of 60000 gives 61000; unlike DailyTime, no
        // calendar or time zone is involved.
        return baseTimestamp + intervalMs;
    }
}
