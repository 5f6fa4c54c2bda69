/*
 * Renders the full-screen player as one lazy-list item, reading eight State holders and passing
 * their values plus fixed callbacks to FullScreenPlayerContent. The callbacks are
 * PlaybackCommandFunction and SkipAction instances tied to the view model, so user actions flow
 * straight back into it.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content3.PlayerContent
import app.player.ui.PlaybackState
import app.player.ui.RepeatMode
import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * LazyColumn list item showing the full-screen player controls, keyed by the current
 * track, followed by a spacer.
 */
class PlaybackControlsItem(
    val viewModel: UnifiedPlaybackViewModel,
    val currentTrack: State<PlayerContent?>,
    val playbackInfo: State<PlaybackState>,
    val positionMs: State<Long>,
    val durationMs: State<Long>,
    val speed: State<Float>,
    val repeatMode: State<RepeatMode>,
    val shuffleEnabled: State<Boolean>,
    val queue: State<List<Object>>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Keying on the track id discards everything remembered inside when the track changes,
        // including the callbacks; a null current track is itself a valid key.
        key(currentTrack.value?.id) {
            val track = currentTrack.value
            // Reading each value here subscribes this item to that state, so a change in position,
            // speed or the queue recomposes it.
            val state = playbackInfo.value
            val position = positionMs.value
            val duration = durationMs.value
            val speedVal = speed.value
            val repeat = repeatMode.value
            val shuffle = shuffleEnabled.value
            val queueList = queue.value

            // remember(viewModel) keeps the same callback instances across recompositions until
            // the view model or the key changes, so the player content does not receive new
            // callbacks on every position tick.
            val onSeek = remember(viewModel) { PlaybackCommandFunction(viewModel, 0) }
            val onPrevious = remember(viewModel) { SkipAction(viewModel, 0) }
            val onNext = remember(viewModel) { SkipAction(viewModel, 1) }
            val onSpeedChange = remember(viewModel) { PlaybackCommandFunction(viewModel, 1) }
            val onRepeatModeChange = remember(viewModel) { PlaybackCommandFunction(viewModel, 2) }
            val onShuffleChange = remember(viewModel) { PlaybackCommandFunction(viewModel, 3) }

            FullScreenPlayerContent(
                track, state, position, duration, speedVal, repeat, shuffle, queueList,
                onSeek, onPrevious, onNext,
                onSpeedChange, onRepeatModeChange,
                onShuffleChange, null,
            )
        }

        // Placed outside the key block, so the 24dp gap is not rebuilt when the track changes.
        Spacer(Modifier.height(24.dp))
    }
}
