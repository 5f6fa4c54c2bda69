/*
 * Holds eight base layer positions and the angle arithmetic used on them. Azimuths are kept in
 * [-180, 180) degrees; layerPose turns a layer once around per 81000 ms cycle, and interpolate
 * blends two positions along the shorter azimuth arc.
 */
package app.audio.spatial

import app.journey3.SpatialPosition
import app.journey3.copy

internal object LayerAngles {
    val layers = listOf(
        SpatialPosition(0f, 15f, 1.0f),
        SpatialPosition(45f, 5f, 1.1f),
        SpatialPosition(110f, -5f, 1.2f),
        SpatialPosition(150f, -15f, 1.0f),
        SpatialPosition(-110f, -5f, 1.2f),
        SpatialPosition(-45f, 5f, 1.1f),
        SpatialPosition(0f, 45f, 0.8f),
        SpatialPosition(-150f, 0f, 0.7f),
    )

    const val cycleLength = 81000L
    const val shortDuration = 9000L
    const val longDuration = 15000L

    val reverseLayer = SpatialPosition(180f, 0f, 1.0f)
    val overlayLayer = SpatialPosition(0f, 5f, 0.8f)

    fun layerPose(layerIndex: Int, timeMs: Long): SpatialPosition {
        require(layerIndex in 0..7) { "layerIndex must be 0..7, got $layerIndex" }
        val base = layers[layerIndex]
        // Phase within the cycle: 20250 ms gives 0.25, adding 90°, so layer 1 at 45° moves to
        // 135°.
        val sequencePos = (timeMs % cycleLength).toFloat() / cycleLength.toFloat()
        val sequenceAngle = sequencePos * 360f
        return base.copy(azimuth = normalizeAngle(base.azimuth + sequenceAngle))
    }

    fun normalizeAngle(angle: Float): Float {
        var a = angle % 360f
        if (a < 0) a += 360f
        if (a >= 180f) a -= 360f
        return a
    }

    /**
     * Signed shortest turn in [-180, 180): from 170 to -170 gives -340, wrapped to +20.
     */
    fun angleDelta(from: Float, to: Float): Float {
        var diff = (to - from) % 360f
        if (diff < -180f) diff += 360f
        if (diff >= 180f) diff -= 360f
        return diff
    }

    /**
     * t is not clamped, so values outside 0..1 extrapolate.
     */
    fun interpolate(a: SpatialPosition, b: SpatialPosition, t: Float): SpatialPosition {
        val azimuthDiff = angleDelta(a.azimuth, b.azimuth)
        return SpatialPosition(
            normalizeAngle(a.azimuth + t * azimuthDiff),
            (b.elevation - a.elevation) * t + a.elevation,
            (b.distance - a.distance) * t + a.distance,
        )
    }
}
