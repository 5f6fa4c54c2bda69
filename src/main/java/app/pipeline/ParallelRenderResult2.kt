package app.pipeline

import app.audiocache.NuggetManifest

/**
 * Result of rendering one cycle in parallel.
 */
data class ParallelRenderResult(
    val entry: NuggetStreamEntry,
    val cycleIdx: Int,
    val manifest: NuggetManifest,
)
