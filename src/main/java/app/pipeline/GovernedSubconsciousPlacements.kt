package app.pipeline

import app.journey3.SegmentPlacement

/**
 * Subconscious placements grouped by kind.
 *
 * @property subliminal subliminal affirmation placements.
 * @property dancingNine Dancing Nine placements.
 * @property gapFill gap-fill placements.
 */
data class GovernedSubconsciousPlacements(
    val subliminal: List<SegmentPlacement>,
    val dancingNine: List<SegmentPlacement>,
    val gapFill: List<SegmentPlacement>,
)
