package app.affirmations.state

/**
 * Position and duration are both Int milliseconds; affirmationId is nullable.
 */
internal data class AffirmationPlayerUiState(
    val screenState: AffirmationPlayerScreenState,
    val playbackMode: PlaybackMode,
    val positionMs: Int,
    val durationMs: Int,
    val affirmationId: Long?,
)
