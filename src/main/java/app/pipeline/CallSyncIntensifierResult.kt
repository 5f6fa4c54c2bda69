/*
 * Holds the outcome of one call-sync intensifier step; because every field has a default, the
 * empty constructor gives a result that did not fire and has no placements.
 */
package app.pipeline

import app.journey3.SegmentPlacement

data class CallSyncIntensifierResult(
    val placement: SegmentPlacement? = null,
    val fired: Boolean = false,
    val usedEmphasisBand: Boolean = false,
    val companionPlacement: SegmentPlacement? = null,
)
