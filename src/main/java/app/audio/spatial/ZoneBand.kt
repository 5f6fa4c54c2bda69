package app.audio.spatial

/**
 * Elevation band of a spatial zone, from the ground up; start and end are degrees of elevation.
 */
enum class ZoneBand(@JvmField val start: Float, @JvmField val end: Float) {
    GROUND(-30f, -10f),
    HORIZON(-10f, 10f),
    UPPER(10f, 30f),
    CANOPY(30f, 60f);

    companion object {
        @JvmField
        val ALL: List<ZoneBand> = entries.toList()
    }
}
