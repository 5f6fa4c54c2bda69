package app.journey3

/**
 * Internal affirmation entry with full segment placement information.
 */
data class InternalAffirmationEntry(
    val affirmationId: String,
    val segmentPlacement: SegmentPlacement,
    val holdMs: Int
)
