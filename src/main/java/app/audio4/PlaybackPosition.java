/*
 * Immutable snapshot of a playback position and total duration in milliseconds plus a float
 * progress value, compared and hashed on all three.
 */
package app.audio4;

/**
 * Represents the current playback position and total duration.
 */
public final class PlaybackPosition {
    public final long currentMs;
    public final long totalMs;
    public final float progress;

    /**
     * progress is stored as passed and is not computed from currentMs and totalMs.
     */
    public PlaybackPosition(long currentMs, long totalMs, float progress) {
        this.currentMs = currentMs;
        this.totalMs = totalMs;
        this.progress = progress;
    }

    public final long getCurrentMs() {
        return currentMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackPosition)) {
            return false;
        }
        PlaybackPosition playbackPosition = (PlaybackPosition) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike == on
        // floats.
        return this.currentMs == playbackPosition.currentMs && this.totalMs == playbackPosition.totalMs && Float.compare(this.progress, playbackPosition.progress) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.progress) + androidx.compose.foundation.text.selection.a_2.z(Long.hashCode(this.currentMs) * 31, 31, this.totalMs);
    }

    public final String toString() {
        return "PlaybackPosition(currentMs=" + this.currentMs + ", totalMs=" + this.totalMs + ", progress=" + this.progress + ")";
    }
}
