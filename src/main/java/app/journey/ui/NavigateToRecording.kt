package app.journey.ui

// ---------------------------------------------------------------------------
// View Events
// ---------------------------------------------------------------------------
data class NavigateToRecording(
    val affirmationId: String,
    val affirmationText: String
) : ViewEvent
