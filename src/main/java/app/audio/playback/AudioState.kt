package app.audio.playback

/**
 * Audio State - Runtime state of the audio engine.
 */
data class AudioState(
    val isPlaying: Boolean = false,
    val isPaused: Boolean = false,
    val currentTrack: AudioTrack? = null,
    val currentTrackIndex: Int = -1,
    val progressMs: Long = 0L,
    val durationMs: Long = 0L,
    val playlist: List<AudioTrack> = emptyList(),
    val mode: PlaybackMode = PlaybackMode.SINGLE,
    val loopEnabled: Boolean = false,
    val volumeScale: Float = 1.0f,
    val audioFocusState: AudioFocusState = AudioFocusState.NONE,
    val error: AudioError? = null,
    val owner: String? = null
)
