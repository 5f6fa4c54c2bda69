package app.audio.playback

/** SINGLE plays one track (or the playlist in order); ONESHOT plays one sound and stops (repeating it only while it loops). */
enum class PlaybackMode {
    SINGLE,
    ONESHOT
}
