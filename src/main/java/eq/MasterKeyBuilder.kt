package eq

import app.audio.spatial.ElevationEntry

/**
 * The elevation equalizer's table: biquad stages per elevation, with the grid of elevations in
 * step with the entries. No measured table ships with the app, so it holds one flat entry at 0°,
 * which leaves every elevation's audio unchanged.
 */
class MasterKeyBuilder(val sampleRate: Int) {
    val entries: List<ElevationEntry> = listOf(ElevationEntry(0f, emptyList()))
    val elevationGrid: List<Float> = entries.map { it.elevationDeg }
}
