/*
 * Snapshot of affirmation editing: playback and recording progress, loading flag and error
 * message.
 */
package app.state

data class AffirmationEditState(
    val affirmation: Any?,
    val activeRecording: Any?,
    val isPlaying: Boolean,
    val playbackPosition: Long,
    val isRecording: Boolean,
    val recordingDuration: Long,
    val isLoading: Boolean,
    val error: String?
)
