/*
 * Holds one immutable reading of playback: progress and duration in milliseconds plus playing and
 * paused flags. Equality compares all four fields.
 */
package app.audio.playback;

import app.audio4.TextBuilders;

public final class PlaybackSnapshot {
    public final long durationMs;
    public final boolean isPaused;
    public final boolean isPlaying;
    public final long progressMs;

    /**
     * The parameter order (progress, duration, playing, paused) differs from the field declaration
     * order, so callers must pass the values positionally in this order.
     */
    public PlaybackSnapshot(long progressMs, long durationMs, boolean isPlaying, boolean isPaused) {
        this.isPlaying = isPlaying;
        this.isPaused = isPaused;
        this.progressMs = progressMs;
        this.durationMs = durationMs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackSnapshot)) {
            return false;
        }
        PlaybackSnapshot other = (PlaybackSnapshot) obj;
        // Two snapshots taken at different progress are unequal even when both flags match.
        return this.isPlaying == other.isPlaying && this.isPaused == other.isPaused && this.progressMs == other.progressMs && this.durationMs == other.durationMs;
    }

    public int hashCode() {
        // Starts from isPlaying's hash times 31, passes the running hash and the multiplier 31
        // with isPaused and then progressMs to the two helpers, and adds durationMs's hash last.
        return Long.hashCode(this.durationMs) + androidx.compose.foundation.text.selection.a_2.z(androidx.compose.animation.a_2.f(Boolean.hashCode(this.isPlaying) * 31, 31, this.isPaused), 31, this.progressMs);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlaybackSnapshot(isPlaying=");
        sb.append(this.isPlaying);
        sb.append(", isPaused=");
        sb.append(this.isPaused);
        sb.append(", progressMs=");
        sb.append(this.progressMs);
        sb.append(", durationMs=");
        // For example, a snapshot with progress 1200 and duration 60000 that is playing renders as
        // PlaybackSnapshot(isPlaying=true, isPaused=false, progressMs=1200, durationMs=60000),
        // with TextBuilders supplying the last value and the closing parenthesis.
        return TextBuilders.appendLongAndString(this.durationMs, ")", sb);
    }
}
