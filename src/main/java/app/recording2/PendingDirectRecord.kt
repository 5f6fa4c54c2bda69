package app.recording2

/**
 * An affirmation awaiting a direct recording.
 */
data class PendingDirectRecord(
    val affirmationId: String,
    val affirmationText: String
)
