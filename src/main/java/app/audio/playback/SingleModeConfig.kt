package app.audio.playback

/**
 * A playback request for the audio service: the tracks to load and who asked for them. The
 * orchestrator starts the first track in SINGLE mode; volume and looping default to plain play.
 */
data class SingleModeConfig(
    val tracks: List<AudioTrack>,
    val owner: String,
    val mode: PlaybackMode = PlaybackMode.SINGLE,
    val volumeScale: Float = 1.0f,
    val loopEnabled: Boolean = false,
)
