package app.state.reminders

/**
 * The affirmation edit screen's view of AppState.affirmationEdit, field for field.
 */
data class AffirmUiState(
    val affirmation: Any?,
    val activeRecording: Any?,
    val isPlaying: Boolean,
    val playbackPosition: Long,
    val isRecording: Boolean,
    val recordingDuration: Long,
    val isLoading: Boolean,
    val error: String?
)
