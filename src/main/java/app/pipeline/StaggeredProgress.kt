/*
 * Snapshot of the staggered nugget pipeline: how many nuggets are ready, total and consumed, the
 * cache hit and miss counts, the summed render time, the lookahead gap, and whether starvation has
 * occurred.
 */
package app.pipeline

data class StaggeredProgress(
    val state: PipelineStatus,
    val nuggetsReady: Int,
    val nuggetsTotal: Int,
    val nuggetsConsumed: Int,
    val cacheHits: Int,
    val cacheMisses: Int,
    val totalRenderTimeMs: Long,
    val lookaheadGap: Int,
    val hasStarved: Boolean,
    val starvationCount: Int
)
