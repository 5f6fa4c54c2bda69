package app.audio.spatial

import app.journey3.SpatialPosition

/**
 * The fulcrum: every [periodMs] the anchor voices glide from [home] to [holdPosition] (3 s), stay there [holdMs],
 * glide back (3 s) and rest until the next period; [activeMs] is that glide-hold-glide window.
 */
object FulcrumPositions {
    val home = SpatialPosition(0.0f, 0.0f, 1.0f)
    val holdPosition = SpatialPosition(0.0f, 10.0f, 0.6f)
    const val holdMs = 21000L
    const val activeMs = holdMs + 6000L
    const val periodMs = 81000L

    /** The point [t] (0..1) of the way from [from] to [to]. */
    fun interpolate(from: SpatialPosition, to: SpatialPosition, t: Float): SpatialPosition = SpatialPosition(
        from.azimuth + (to.azimuth - from.azimuth) * t,
        from.elevation + (to.elevation - from.elevation) * t,
        from.distance + (to.distance - from.distance) * t,
    )
}
