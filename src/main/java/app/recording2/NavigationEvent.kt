package app.recording2

/** What the recordings list asks its host to do: play a file, stop playing, or go back. */
sealed interface NavigationEvent {
    data class PlayRecording(val filePath: String) : NavigationEvent

    object StopPlayback : NavigationEvent

    object Back : NavigationEvent
}
