/*
 * Affirmation action carrying a recording length in milliseconds, compared by value on durationMs.
 */
package app.state;


public final class UpdateRecordingDuration implements AffirmationAction {
    public final long durationMs;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UpdateRecordingDuration)) return false;
        UpdateRecordingDuration other = (UpdateRecordingDuration) obj;
        return 0 + this.durationMs == other.durationMs;
    }

    public int hashCode() {
        // Long.hashCode XORs the upper and lower halves, so non-negative durations below 2^31,
        // such as 90000, hash to themselves.
        return Long.hashCode(durationMs);
    }

    public String toString() {
        return "UpdateRecordingDuration(durationMs=" + this.durationMs + ")";
    }

    public UpdateRecordingDuration(long durationMs) {
        this.durationMs = durationMs;
    }
}
