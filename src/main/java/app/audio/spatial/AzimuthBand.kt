package app.audio.spatial

/**
 * Azimuth band of a spatial zone in degrees (0 ahead, positive to the right); rear bands are the
 * hidden zones that affirmations are not drawn into.
 */
enum class AzimuthBand(@JvmField val start: Float, @JvmField val end: Float, @JvmField val isRear: Boolean) {
    FRONT_LEFT(-90f, -30f, false),
    FRONT_CENTER(-30f, 30f, false),
    FRONT_RIGHT(30f, 90f, false),
    REAR_LEFT(-180f, -90f, true),
    REAR_RIGHT(90f, 180f, true);

    companion object {
        @JvmField
        val zones: List<AzimuthBand> = entries.toList()
    }
}
