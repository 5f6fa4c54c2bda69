package app.journey3

/**
 * A gap opportunity — a span of the timeline with its position,
 * the roles around it and the segment that precedes it.
 */
data class GapOpportunity(
    val gapType: GapType,
    val startMs: Int,
    val endMs: Int,
    val durationMs: Int,
    val precedingRole: CrrfRole?,
    val followingRole: CrrfRole?,
    val cycleIndex: Int,           // which cycle this gap belongs to
    val precedingSegmentId: String?
)
