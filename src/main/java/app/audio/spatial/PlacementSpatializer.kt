package app.audio.spatial

import app.journey3.JourneyConfig
import app.journey3.SegmentPlacement
import app.journey3.SpatialEvent
import app.journey3.SpatialPosition

/**
 * Places voices on the torus: nine anchors 40° apart around the listener, each breathing up and down over the
 * placement's 27 s cycle.
 */
object PlacementSpatializer {

    /** The anchor of [placement] when the plan gave none: its circuit's (1..9 to 0..8), else none. */
    fun defaultAnchorIndex(placement: SegmentPlacement): Int? = placement.circuit?.let { (it - 1).mod(9) }

    /** The torus position of [placement] at [startMs], or null when the journey has no toroidal spatial mode. */
    fun toroidalPosition(placement: SegmentPlacement, journey: JourneyConfig, startMs: Int): SpatialPosition? {
        if (!journey.toroidalSpatialEnabled) return null
        val anchor = placement.toroidalAnchorIndex ?: defaultAnchorIndex(placement) ?: return null
        var azimuth = anchor * 40.0f + placement.subAnchorJitterDeg
        while (azimuth > 180.0f) azimuth -= 360.0f
        val phase = (startMs.mod(27000)) / 27000.0 * 2.0 * Math.PI
        val elevation = (Math.sin(phase) * 15.0).toFloat()
        return SpatialPosition(azimuth, elevation, placement.spatialPosition.distance)
    }

    /** The gestures of a cycle's subliminal placements, in order, with the pitch-modulation flag: a hash input. */
    fun resampleSignature(markers: List<SpatialEvent?>, pitchModulated: Boolean): Pair<String, Boolean> =
        markers.joinToString(",") { it?.name ?: "-" } to pitchModulated
}
