/*
 * Holds the placements, the total duration, the blend mode and the start offsets.
 */
package app.audio.spatial

import app.journey3.BlendMode2

data class DualSyncResult(
    val placements: List<DancingNinePlacement>,
    val totalDurationMs: Int,
    val mode: BlendMode2,
    val pfStartMs: Int,
    val sfSubliminalStartMs: Int?
)
