/*
 * Pairs one affirmation ID with the segment placements that belong to it.
 */
package app.pipeline

class AffirmationBatch(
    val affirmationId: String,
    val placements: List<app.journey3.SegmentPlacement>
)
