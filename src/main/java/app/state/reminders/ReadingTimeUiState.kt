package app.state.reminders

import app.audio.playback.AudioTrack

/**
 * The reading-time screen's state: the playlist ReadingTimeCollector loads, the current index, and
 * the playing and loop flags ReadingTimeViewModel maps from AppState.
 */
data class ReadingTimeUiState(
    @JvmField val isPlaying: Boolean = false,
    val playlistTitle: String = "",
    @JvmField val tracks: List<AudioTrack> = emptyList(),
    @JvmField val currentTrackIndex: Int = 0,
    @JvmField val currentPositionMs: Int = 0,
    @JvmField val durationMs: Int = 0,
    val isLoopEnabled: Boolean = false,
    @JvmField val error: String? = null
)
