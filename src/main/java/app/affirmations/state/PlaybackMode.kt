package app.affirmations.state

/** Playback state of the affirmation player. */
enum class PlaybackMode {
    IDLE,
}
