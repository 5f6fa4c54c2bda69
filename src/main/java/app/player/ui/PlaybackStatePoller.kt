/*
 * Loops forever, waking every 5000 ms to read the current podcast episode whenever the playback
 * state is PlayingState.
 */
package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlaybackStatePoller(
    private val model: UnifiedPlaybackViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // delay is the cancellation point, so the loop stops only when its coroutine is
            // cancelled.
            delay(5000L)

            if (model._playbackState.value is PlayingState) {
                val currentEpisode = model.currentPodcastEpisode
            }
        }
    }
}
