package app.ui.model

/**
 * Navigate to recording
 */
data class NavigateToRecording(
    val affirmationId: String,
    val affirmationText: String
) : UiAction

/**
 * Home's navigation to recording. entryMode defaults from affirmationId alone, so passing only
 * affirmationText still yields "selection_first".
 */
data class NavigateToRecording2(
    val affirmationId: String? = null,
    val affirmationText: String? = null,
    val entryMode: String = if (affirmationId != null) "direct_record" else "selection_first"
) : UiEvent
