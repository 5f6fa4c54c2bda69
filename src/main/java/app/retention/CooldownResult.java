/*
 * Result of a cooldown check: whether something may start now and how many milliseconds are left,
 * plus a short clock-style text of that remainder for display. Equality and hashing use both
 * fields, so two results with the same flag and remainder are interchangeable.
 */
package app.retention;

import java.util.Arrays;

public final class CooldownResult {
    /**
     * Shared ready result: it can start and nothing is left, so formatRemaining gives an empty
     * string.
     */
    public static final CooldownResult READY = new CooldownResult(true, 0L);
    public final boolean canStart;
    public final long remainingMs;

    public CooldownResult(boolean canStart, long remainingMs) {
        this.canStart = canStart;
        this.remainingMs = remainingMs;
    }

    public final String formatRemaining() {
        String format;
        long remaining = this.remainingMs;
        // A remainder of zero or less gives an empty string rather than 0:00.
        if (remaining <= 0L) {
            return "";
        }
        long totalSeconds = remaining / 1000;
        long secondsPerHour = 3600;
        long hours = totalSeconds / secondsPerHour;
        long secondsIntoHour = totalSeconds % secondsPerHour;
        long secondsPerMinute = 60;
        long minutes = secondsIntoHour / secondsPerMinute;
        long seconds = totalSeconds % secondsPerMinute;
        // Above an hour the text is hours:minutes and seconds are dropped: 3,725,000 ms is 3725 s,
        // which is 1 h and 125 s, giving "1:02". Under an hour it is minutes:seconds: 125,000 ms
        // gives "2:05", and 500 ms truncates to "0:00".
        if (hours > 0L) {
            format = String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes)}, 2));
        } else {
            format = String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        }
        return format;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CooldownResult)) {
            return false;
        }
        CooldownResult cooldownResult = (CooldownResult) obj;
        if (this.canStart != cooldownResult.canStart) {
            return false;
        }
        return this.remainingMs == cooldownResult.remainingMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.remainingMs) + (Boolean.hashCode(this.canStart) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CooldownResult(canStart=");
        sb.append(this.canStart);
        sb.append(", remainingMs=");
        return sb.append(this.remainingMs).append(")").toString();
    }
}
