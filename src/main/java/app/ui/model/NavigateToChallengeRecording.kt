package app.ui.model

/**
 * Navigate to challenge recording
 */
data class NavigateToChallengeRecording(
    val challengeId: String,
    val affirmationId: String?,
    val affirmationText: String?
) : UiEvent
