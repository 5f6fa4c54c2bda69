/*
 * Pairs one layer config with the segment placement built for it.
 */
package app.audio.spatial

import app.journey3.SegmentPlacement

data class DancingNinePlacement(
    val layerConfig: DancingLayerConfig,
    val segmentPlacement: SegmentPlacement
)
