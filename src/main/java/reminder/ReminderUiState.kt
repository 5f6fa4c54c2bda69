package reminder

import app.audio.playback.AudioTrack

/**
 * The reminder screen's state (ReminderComposeViewModel): the reminder tracks, the loading flag, and
 * the app-wide playback mapped onto this list (currentIndex -1 and no currentTrack when the playing
 * track is not in it).
 */
data class ReminderUiState(
    val tracks: List<AudioTrack>,
    val isLoading: Boolean,
    val isPlaying: Boolean,
    val currentIndex: Int,
    val positionMs: Long,
    val durationMs: Long,
    val currentTrack: AudioTrack?,
)
