/*
 * Pairs a stream entry and its cycle index with a manifest.
 */
package app.pipeline

import app.audiocache.NuggetManifest

data class ParallelRenderResult(
    val entry: NuggetStreamEntry,
    val cycleIdx: Int,
    val manifest: NuggetManifest,
)
