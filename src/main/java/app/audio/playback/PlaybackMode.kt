package app.audio.playback

/** SINGLE plays one track (or the playlist in order); ONESHOT plays one sound once and stops. */
enum class PlaybackMode {
    SINGLE,
    ONESHOT
}
