package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** How the spatial engine moves the voices. */
@Serializable
enum class MotionMode {
    FLAT, FOCUSED_DIRECTIONAL, ANCHOR_MOTION, TOROIDAL;

    /** Every mode but FLAT places the voices in space. */
    fun isSpatial(): Boolean = this != FLAT

    companion object {
        @JvmField
        val cachedSerializer: Lazy<KSerializer<MotionMode>> = lazy { serializer() }
    }
}
