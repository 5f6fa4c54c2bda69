package app.ui.model

/**
 * Where the dynamic player stands. Declaration order is meaningful: DynamicPlayerScreenContent
 * picks the screen's content by ordinal (0 idle, 1 assembling, 2 initialized, 3 preload,
 * 7 finishing, 9 preview cutoff, 10 error; every other status shows the player).
 */
enum class PlaybackStatus {
    IDLE,
    ASSEMBLING,
    INITIALIZED,
    PRELOAD,
    PLAYING,
    PAUSED,
    STOPPED,
    FINISHING,
    /** No caller names this one; it keeps the ordinals of the statuses after it where the screen expects them. */
    COMPLETED,
    PREVIEW_CUTOFF,
    ERROR,
}

/** DynamicPlayerUiState and AssemblingContent name the same status PlaybackState2. */
typealias PlaybackState2 = PlaybackStatus
