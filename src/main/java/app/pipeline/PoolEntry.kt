/*
 * Pairs a stream entry with its manifest and its cycle index.
 */
package app.pipeline

import app.audiocache.NuggetManifest

data class PoolEntry(
    val cycleIdx: Int,
    val entry: NuggetStreamEntry,
    val manifest: NuggetManifest
)
