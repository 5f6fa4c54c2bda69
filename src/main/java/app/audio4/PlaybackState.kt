package app.audio4

/** Where the journey player stands: idle, assembling the plan, ready, playing, paused, stopped or failed. */
enum class PlaybackState {
    IDLE,
    ASSEMBLING,
    READY,
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR,
}
