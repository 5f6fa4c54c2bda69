package app.pipeline

import app.journey3.ReferenceVoice
import app.journey3.SegmentPlacement

/**
 * One cycle planned for a composite beat's subliminal layer.
 *
 * @property cycleIndex the repetition this slice represents.
 * @property startMs this cycle's start, in milliseconds.
 * @property durationMs this cycle's own span, in milliseconds.
 * @property consciousPlacements the placements for this cycle.
 * @property callVoice the decorative-call voice; `null` when not present.
 */
data class CompositeSubliminalCycleSlice(
    val cycleIndex: Int,
    val startMs: Int,
    val durationMs: Int,
    val consciousPlacements: List<SegmentPlacement>,
    val callVoice: ReferenceVoice?,
)
