/*
 * Builds the animated content of the mini player bar: it reads the track, playback state and
 * progress flag from their State holders and passes them to MiniPlayerBarContent, along with
 * play/pause and skip-next callbacks that call the view model. Everything is wrapped in a key on
 * the track title, so a title change composes the content afresh.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import app.content3.PlayerContent
import app.player.ui.PlaybackState
import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * AnimatedVisibility content for MiniPlayerBar, keyed by the current track.
 */
private fun MiniPlayerBarAnimatedContent(
    alpha: Float, playbackState: State<PlaybackState>, viewModel: UnifiedPlaybackViewModel,
    showProgress: State<Boolean>, onTap: () -> Unit,
    currentTrack: State<PlayerContent?>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    key(currentTrack.value?.title) {
        // Reading each State's value inside the composable makes this content recompose whenever
        // that value changes.
        val track = currentTrack.value
        val state = playbackState.value
        val progress = showProgress.value
        // Remembered so the same lambda is reused across recompositions until one of its key
        // objects changes.
        val onPlayPause: () -> Unit = remember(playbackState, viewModel) {
            { viewModel.togglePlayPause() }
        }
        val onSkipNext: () -> Unit = remember(showProgress, viewModel) {
            { viewModel.next() }
        }
        MiniPlayerBarContent(
            track, state, alpha, progress,
            onPlayPause, onSkipNext, onTap
        )
    }
}
