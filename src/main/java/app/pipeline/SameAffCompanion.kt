package app.pipeline

import app.journey3.Segment

/**
 * A companion segment (SF or PF) of an affirmation, with its duration.
 */
data class SameAffCompanion(
    val segment: Segment,
    val affirmationId: String,
    val durationMs: Int,
)
