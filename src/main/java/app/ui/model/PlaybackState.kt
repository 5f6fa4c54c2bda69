package app.ui.model

/**
 * Where the static journey player (a replay of a past session) stands: loading the session,
 * resolving its audio, ready, playing, paused, stopped, played to the end, or failed.
 */
enum class PlaybackState {
    IDLE,
    LOADING,
    RESOLVING,
    READY,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETED,
    ERROR,
}
