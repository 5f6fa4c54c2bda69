/*
 * Immutable player-screen snapshot: screen state, playback mode, millisecond position and
 * duration, and optional affirmation id.
 */
package app.affirmations.state

import com.dalsatro.app.affirmation.ui.model.PlayerScreenState

data class AffirmationPlayerUiState(
    val screenState: PlayerScreenState,
    val playbackMode: PlaybackMode,
    val positionMs: Int,
    val durationMs: Int,
    val affirmationId: Long?,
)
