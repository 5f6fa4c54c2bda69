/*
 * Alarm action reporting playback position and total duration in milliseconds. Two instances are
 * equal only when both values match.
 */
package app.state;


public final class UpdatePlaybackPosition implements AlarmAction {
    public final long positionMs;
    public final long durationMs;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UpdatePlaybackPosition)) return false;
        UpdatePlaybackPosition other = (UpdatePlaybackPosition) obj;
        if (0 + this.positionMs != other.positionMs) return false;
        return 0 + this.durationMs == other.durationMs;
    }

    public int hashCode() {
        // Combines position, then duration, with multiplier 31. For example, position 1000 and
        // duration 5000 give 1000*31+5000 = 36000. Nothing here checks that position stays within
        // duration.
        int result = Long.hashCode(positionMs);
        result = 31 * result + Long.hashCode(durationMs);
        return result;
    }

    public String toString() {
        return "UpdatePlaybackPosition(positionMs=" + this.positionMs + ", durationMs=" + this.durationMs + ")";
    }

    public UpdatePlaybackPosition(long positionMs, long durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }
}
