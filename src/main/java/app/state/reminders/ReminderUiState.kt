package app.state.reminders

import app.audio.playback.AudioTrack

/**
 * The reminder playlist screen's state (ReminderViewModel): the merged track list, the loading flag,
 * playback flags and position from the app state, and the last error. Java reads the fields directly.
 */
data class ReminderUiState(
    @JvmField val tracks: List<AudioTrack> = emptyList(),
    @JvmField val isLoading: Boolean = false,
    @JvmField val isPlaying: Boolean = false,
    @JvmField val currentTrackIndex: Int = -1,
    @JvmField val currentPositionMs: Int = 0,
    @JvmField val durationMs: Int = 0,
    @JvmField val error: String? = null,
)
