package app.journey3

/** Kotlin callers copy a position with named values; the ones not given are kept. */
fun SpatialPosition.copy(
    azimuth: Float = this.azimuth,
    elevation: Float = this.elevation,
    distance: Float = this.distance,
): SpatialPosition = SpatialPosition(azimuth, elevation, distance)
