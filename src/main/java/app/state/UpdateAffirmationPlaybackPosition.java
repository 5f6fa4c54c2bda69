/*
 * Affirmation action reporting a playback position in milliseconds, with value equality on
 * positionMs. Long.hashCode XORs the high and low 32 bits, so 1500 hashes to 1500.
 */
package app.state;


public final class UpdateAffirmationPlaybackPosition implements AffirmationAction {
    public final long positionMs;

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UpdateAffirmationPlaybackPosition)) return false;
        UpdateAffirmationPlaybackPosition other = (UpdateAffirmationPlaybackPosition) obj;
        return 0 + this.positionMs == other.positionMs;
    }

    public int hashCode() {
        return Long.hashCode(positionMs);
    }

    public String toString() {
        return "UpdateAffirmationPlaybackPosition(positionMs=" + this.positionMs + ")";
    }

    public UpdateAffirmationPlaybackPosition(long positionMs) {
        this.positionMs = positionMs;
    }
}
