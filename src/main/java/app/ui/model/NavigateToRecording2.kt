package app.ui.model

/**
 * entryMode defaults from affirmationId alone, so passing only affirmationText still yields
 * "selection_first".
 */
data class NavigateToRecording(
    val affirmationId: String? = null,
    val affirmationText: String? = null,
    val entryMode: String = if (affirmationId != null) "direct_record" else "selection_first"
) : UiEvent
