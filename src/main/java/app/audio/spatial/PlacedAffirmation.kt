package app.audio.spatial

import app.journey3.Affirmation
import app.journey3.SpatialPosition

/**
 * An affirmation with its assigned spatial position, motion settings and zone.
 */
data class PlacedAffirmation(
    val affirmation: Affirmation,
    val position: SpatialPosition,
    val motionPattern: MotionPattern,
    val motionProfile: MotionProfile,
    val zoneId: Int,
    val zoneBand: ZoneBand,
    val circuit: Int,
    val isRear: Boolean,
)
