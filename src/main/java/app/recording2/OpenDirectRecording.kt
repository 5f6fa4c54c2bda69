package app.recording2

/** Open recording screen with a pre-selected affirmation. */
data class OpenDirectRecording(
    val affirmationId: String?,
    val affirmationText: String?,
) : MyContentEvent
