/*
 * Bundles conscious and subliminal PCM buffers with their peaks, a manifest and a degraded flag.
 */
package app.pipeline

import app.audiocache.NuggetManifest

data class RenderedNugget(
    val consciousPcm: FloatArray,
    val subliminalPcm: FloatArray,
    val manifest: NuggetManifest,
    val peakConscious: Float,
    val peakSubliminal: Float,
    val isDegraded: Boolean
)
