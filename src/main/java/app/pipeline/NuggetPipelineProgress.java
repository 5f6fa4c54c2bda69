/*
 * Immutable progress report for a render run. It holds ready and total counts, cache hit and miss
 * counts, the summed render time in milliseconds, and two readiness flags. Equality covers all
 * seven fields, and hashCode and toString cover the same set.
 */
package app.pipeline;

public final class NuggetPipelineProgress {
    public final int nuggetsReady;
    public final int nuggetsTotal;
    public final int cacheHits;
    public final int cacheMisses;
    public final long totalRenderTimeMs;
    public final boolean isComplete;
    public final boolean isStaggeredReady;

    /**
     * Values are stored as given with no cross-checks: nuggetsReady is not bounded by
     * nuggetsTotal, and isComplete is not derived from the counts.
     */
    public NuggetPipelineProgress(int nuggetsReady, int nuggetsTotal, int cacheHits, int cacheMisses, long totalRenderTimeMs, boolean isComplete, boolean isStaggeredReady) {
        this.nuggetsReady = nuggetsReady;
        this.nuggetsTotal = nuggetsTotal;
        this.cacheHits = cacheHits;
        this.cacheMisses = cacheMisses;
        this.totalRenderTimeMs = totalRenderTimeMs;
        this.isComplete = isComplete;
        this.isStaggeredReady = isStaggeredReady;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NuggetPipelineProgress)) {
            return false;
        }
        NuggetPipelineProgress nuggetPipelineProgress = (NuggetPipelineProgress) obj;
        return this.nuggetsReady == nuggetPipelineProgress.nuggetsReady && this.nuggetsTotal == nuggetPipelineProgress.nuggetsTotal && this.cacheHits == nuggetPipelineProgress.cacheHits && this.cacheMisses == nuggetPipelineProgress.cacheMisses && this.totalRenderTimeMs == nuggetPipelineProgress.totalRenderTimeMs && this.isComplete == nuggetPipelineProgress.isComplete && this.isStaggeredReady == nuggetPipelineProgress.isStaggeredReady;
    }

    public final int hashCode() {
        // The four ints are folded in order from nuggetsReady, starting at
        // Integer.hashCode(nuggetsReady) * 31. totalRenderTimeMs and isComplete follow, and
        // Boolean.hashCode(isStaggeredReady) is added last. Any field added to equals must be
        // added here too.
        return Boolean.hashCode(this.isStaggeredReady) + androidx.compose.animation.a_2.f(androidx.compose.foundation.text.selection.a_2.z(androidx.compose.animation.a_2.c(this.cacheMisses, androidx.compose.animation.a_2.c(this.cacheHits, androidx.compose.animation.a_2.c(this.nuggetsTotal, Integer.hashCode(this.nuggetsReady) * 31, 31), 31), 31), 31, this.totalRenderTimeMs), 31, this.isComplete);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NuggetPipelineProgress(nuggetsReady=");
        sb.append(this.nuggetsReady);
        sb.append(", nuggetsTotal=");
        sb.append(this.nuggetsTotal);
        sb.append(", cacheHits=");
        sb.append(this.cacheHits);
        sb.append(", cacheMisses=");
        sb.append(this.cacheMisses);
        sb.append(", totalRenderTimeMs=");
        sb.append(this.totalRenderTimeMs);
        sb.append(", isComplete=");
        sb.append(this.isComplete);
        sb.append(", isStaggeredReady=");
        return sb.append(this.isStaggeredReady).append(")").toString();
    }
}
