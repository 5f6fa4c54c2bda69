/*
 * Shows a compact player that slides up from below and fades in while a track is loaded, passing
 * the collected playback states on to its content. A helper turns milliseconds into a minutes and
 * seconds label.
 */
package app.player.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

import com.dalsatro.app.player.PlayerViewModel

@Composable
fun MiniPlayer(viewModel: PlayerViewModel, onExpand: () -> Unit, modifier: Modifier = Modifier) {
    val currentTrack = viewModel.currentlyPlaying.collectAsState()
    val playbackState = viewModel.playbackState.collectAsState()
    val currentPosition = viewModel.currentPosition.collectAsState()

    AnimatedVisibility(
        visible = currentTrack.value != null,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
    ) {
        MiniPlayerContent(
            track = currentTrack,
            onClick = onExpand,
            position = currentPosition,
            viewModel = viewModel,
            playState = playbackState
        )(this, currentComposer, 0)
    }
}

/**
 * Integer division drops partial seconds: 125900 ms gives 125 s, shown as 2:05, and 59999 ms gives
 * 0:59.
 */
fun formatDuration(durationMs: Long): String {
    val totalSeconds = (durationMs / 1000).toInt()
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return if (minutes > 0) {
        String.format("%d:%02d", minutes, seconds)
    } else {
        String.format("0:%02d", seconds)
    }
}
