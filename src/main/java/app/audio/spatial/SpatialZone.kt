/*
 * Groups spatial positions under an id, a zone band and an azimuth band.
 */
package app.audio.spatial

import app.journey3.SpatialPosition

data class SpatialZone(
    val id: Int,
    val band: ZoneBand,
    val azimuthBand: AzimuthBand,
    val positions: List<SpatialPosition>
)
