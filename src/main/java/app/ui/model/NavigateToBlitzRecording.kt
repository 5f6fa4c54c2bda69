package app.ui.model

/** Navigate to Blitz recording. */
data class NavigateToBlitzRecording(val source: String) : UiAction
