package app.state.reminders

/**
 * The play screen's state: playback flags and position from AppState.playback (SwitchingFlowCollector
 * mode 22) and the track list settings PlayActivityViewModel keeps; PlayActivityUiState() is the idle screen.
 */
data class PlayActivityUiState(
    val isPlaying: Boolean = false,
    val isPaused: Boolean = false,
    val position: Long = 0L,
    val duration: Long = 0L,
    val volume: Float = 1f,
    val status: String? = null,
    val currentTrackIndex: Int = 0,
    val tracks: List<Any?> = emptyList(),
    val skipIntroEnabled: Boolean = false,
    val isLoopEnabled: Boolean = false
)
