package app.journey.data

/**
 * A single recording candidate: affirmation with derived fields ready for UI.
 */
data class RecordingCandidate(
    val affirmationId: String,
    val text: String,
    val categorySlug: String,
)
