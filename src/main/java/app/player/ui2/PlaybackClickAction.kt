/*
 * A single click handler whose behaviour is chosen by the action code. Codes 0 and 3 toggle
 * play/pause, code 2 goes back, and code 1 and any other code skip forward.
 */
package app.player.ui2

import androidx.compose.runtime.State
import app.player.ui.PlaybackState
import com.dalsatro.app.player.UnifiedPlaybackViewModel

internal class PlaybackClickAction(
    private val viewModel: UnifiedPlaybackViewModel,
    private val stateSource: State<*>,
    private val action: Int,
) : Function0<Unit> {
    override fun invoke(
    ): Unit {
        when(action){
            // Toggles only while playing or buffering, so a click in any other PlaybackState does
            // nothing. For codes 0 and 3, stateSource must hold a PlaybackState; for the other
            // codes it must hold a Boolean, or the cast throws.
            0->{val it=(stateSource.value as PlaybackState);if ((it == app.player.ui.PlayingState.INSTANCE)) (viewModel.togglePlayPause()) else if ((it == app.player.ui.BufferingState.INSTANCE)) (viewModel.togglePlayPause())}
            1->{if ((stateSource.value as Boolean)) viewModel.next()}
            2->{if ((stateSource.value as Boolean)) viewModel.previous()}
            3->{val it=(stateSource.value as PlaybackState);if ((it == app.player.ui.PlayingState.INSTANCE)) (viewModel.togglePlayPause()) else if ((it == app.player.ui.BufferingState.INSTANCE)) (viewModel.togglePlayPause())}
            else->{if ((stateSource.value as Boolean)) viewModel.next()}
        }
    }
}
