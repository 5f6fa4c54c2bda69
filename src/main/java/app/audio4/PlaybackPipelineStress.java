/*
 * Immutable value holding five pipeline stress figures, with field-wise equals, hashCode and
 * toString. copy carries over the two starvation-budget fields and replaces the other three.
 */
package app.audio4;

/**
 * Playback pipeline stress metrics.
 */
public final class PlaybackPipelineStress {
    public final long starvationBudgetExhaustedCount;

    public final long lastBudgetExhaustedWallMs;

    public final int autoBoostActivationCount;

    public final long totalFlowStretchAppliedMs;

    public final int peakStarvationStreakTicks;

    /**
     * Mask bits choose which of the first two arguments are zeroed: bit 1 drops j and bit 2 drops
     * j2, while the last three fields always start at 0. For example, (7, 1000, 2) gives count 7
     * and last wall time 0.
     */
    public PlaybackPipelineStress(long j, long j2, int mask) { this((mask & 1) != 0 ? 0L : j, (mask & 2) != 0 ? 0L : j2, 0, 0L, 0); }

    /**
     * The source object supplies only starvationBudgetExhaustedCount and
     * lastBudgetExhaustedWallMs, and the caller supplies the rest. So copy can never change the
     * budget counters.
     */
    public static PlaybackPipelineStress copy(PlaybackPipelineStress stress, int autoBoostActivationCount, long totalFlowStretchAppliedMs, int peakStarvationStreakTicks) {
        long starvationBudgetExhaustedCount = stress.starvationBudgetExhaustedCount;
        long lastBudgetExhaustedWallMs = stress.lastBudgetExhaustedWallMs;
        return new PlaybackPipelineStress(starvationBudgetExhaustedCount, lastBudgetExhaustedWallMs, autoBoostActivationCount, totalFlowStretchAppliedMs, peakStarvationStreakTicks);
    }

    public final long getStarvationBudgetExhaustedCount() {
        return starvationBudgetExhaustedCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackPipelineStress)) {
            return false;
        }
        PlaybackPipelineStress playbackPipelineStress = (PlaybackPipelineStress) obj;
        // Compares all five fields with ==, so two snapshots are equal only if every counter and
        // timestamp matches.
        return this.starvationBudgetExhaustedCount == playbackPipelineStress.starvationBudgetExhaustedCount && this.lastBudgetExhaustedWallMs == playbackPipelineStress.lastBudgetExhaustedWallMs && this.autoBoostActivationCount == playbackPipelineStress.autoBoostActivationCount && this.totalFlowStretchAppliedMs == playbackPipelineStress.totalFlowStretchAppliedMs && this.peakStarvationStreakTicks == playbackPipelineStress.peakStarvationStreakTicks;
    }

    public final int hashCode() {
        // Passes each of the five fields that equals compares into the hash, with multiplier 31 at
        // each step, through helper calls.
        return Integer.hashCode(this.peakStarvationStreakTicks) + androidx.compose.foundation.text.selection.a_2.z(androidx.compose.animation.a_2.c(this.autoBoostActivationCount, androidx.compose.foundation.text.selection.a_2.z(Long.hashCode(this.starvationBudgetExhaustedCount) * 31, 31, this.lastBudgetExhaustedWallMs), 31), 31, this.totalFlowStretchAppliedMs);
    }

    public final String toString() {
        return "PlaybackPipelineStress(starvationBudgetExhaustedCount=" + this.starvationBudgetExhaustedCount + ", lastBudgetExhaustedWallMs=" + this.lastBudgetExhaustedWallMs + ", autoBoostActivationCount=" + this.autoBoostActivationCount + ", totalFlowStretchAppliedMs=" + this.totalFlowStretchAppliedMs + ", peakStarvationStreakTicks=" + this.peakStarvationStreakTicks + ")";
    }

    /**
     * Canonical constructor. Arguments are stored as given with no range checks, so negative
     * counts or times are kept.
     */
    public PlaybackPipelineStress(long starvationBudgetExhaustedCount, long lastBudgetExhaustedWallMs, int autoBoostActivationCount, long totalFlowStretchAppliedMs, int peakStarvationStreakTicks) { this.starvationBudgetExhaustedCount = starvationBudgetExhaustedCount; this.lastBudgetExhaustedWallMs = lastBudgetExhaustedWallMs; this.autoBoostActivationCount = autoBoostActivationCount; this.totalFlowStretchAppliedMs = totalFlowStretchAppliedMs; this.peakStarvationStreakTicks = peakStarvationStreakTicks; }
}
