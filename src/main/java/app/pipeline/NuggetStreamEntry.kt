/*
 * Describes one rendered nugget: where its conscious and subliminal audio are, its manifest, and
 * whether it came from cache and how long rendering took.
 */
package app.pipeline

import app.audiocache.NuggetManifest

data class NuggetStreamEntry(
    val nuggetHash: String,
    val consciousPath: String,
    val subliminalPath: String,
    val manifest: NuggetManifest,
    val cacheHit: Boolean,
    val renderTimeMs: Long
)
