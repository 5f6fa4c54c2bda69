package app.ui.model

/**
 * Navigate to recording
 */
data class NavigateToRecording(
    val affirmationId: String,
    val affirmationText: String
) : UiAction
