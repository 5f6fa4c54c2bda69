package app.audio.spatial

import app.journey3.SpatialPosition

/**
 * One echo of a spoken segment as the carrying wave places it: the [echoIndex]-th repeat of the
 * segment [segmentId] between [startMs] and [endMs], quieter, filtered and moved in space by its
 * echo preset.
 */
data class EchoPlacement(
    val echoIndex: Int,
    val segmentId: String,
    val startMs: Int,
    val endMs: Int,
    val volumeDb: Float,
    val spatialPosition: SpatialPosition,
    val lowpassHz: Float,
    val reverbDecayS: Float,
) {
    /** The segment that this echo repeats (the renderers' name for [segmentId]). */
    val sourceSegmentId: String get() = segmentId
}
