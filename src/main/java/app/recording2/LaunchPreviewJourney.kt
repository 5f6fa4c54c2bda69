package app.recording2

/** Launch a journey player preview for a single affirmation. */
data class LaunchPreviewJourney(
    val affirmationId: String,
) : MyContentEvent
