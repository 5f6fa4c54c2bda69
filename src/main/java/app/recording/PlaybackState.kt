package app.recording

/**
 * State of the journey player as its callers see it; DispatchingFunction (kind 26) maps the
 * engine's app.audio4.PlaybackState onto these constants by ordinal, so the order matters.
 */
enum class PlaybackState {
    IDLE,
    ASSEMBLING,
    READY,
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR
}
