package app.state.reminders

import app.audio.playback.AudioTrack

/**
 * The voice messages screen's state: the playlist VoiceMessagesLoader loads, the current index, and
 * the playback flags and position VoiceMessagesViewModel maps from AppState.
 */
data class VoiceMessagesUiState(
    @JvmField val isPlaying: Boolean = false,
    @JvmField val tracks: List<AudioTrack> = emptyList(),
    @JvmField val currentTrackIndex: Int = 0,
    @JvmField val currentPositionMs: Int = 0,
    @JvmField val durationMs: Int = 0,
    @JvmField val error: String? = null
)
