/*
 * Saves the playback position while the calling coroutine lives: the loop never returns, ending
 * only when cancellation reaches delay.
 */
package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Interval-based position saver implementation
 */
internal class PlaybackPositionSaver(
    private val viewModel: UnifiedPlaybackViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every 10 seconds, save the position while playing or buffering
        while (true) {
            // The first save comes ten seconds after start, not at once.
            delay(10_000L)
            if (viewModel._playbackState.value == PlayingState.INSTANCE ||
                viewModel._playbackState.value == BufferingState.INSTANCE
            ) {
                viewModel.saveCurrentPosition()
            }
        }
    }
}
