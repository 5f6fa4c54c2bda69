/*
 * Reads everything from three PlayerViewModel state flows and keeps no state of its own, so a new
 * item, position or playback state recomposes the screen. Seeking, play/pause and stop go back to
 * the view model, and only collapse and close leave through onClose.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalsatro.app.player.PlayerViewModel

/**
 * Full-screen player over the player screen: the current item's title, a seek bar with its
 * position and length, and play/pause. Collapse hands back to the mini player through [onClose];
 * close also stops playback. Nothing is drawn while no item is current.
 */
@Composable
fun FullPlayer(viewModel: PlayerViewModel, onClose: () -> Unit, modifier: Modifier = Modifier) {
    // collectAsState stays subscribed while this composable is in composition, and each emission
    // recomposes whatever read the value.
    val track by viewModel.currentlyPlaying.collectAsState()
    val playbackState by viewModel.playbackState.collectAsState()
    val position by viewModel.currentPosition.collectAsState()
    // The return comes after all three collectors, so they stay subscribed and a later non-null
    // item recomposes into the full layout.
    val current = track ?: return
    Surface(modifier = modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // The cast makes the stored icon usable as the button's composable content.
                IconButton(onClick = onClose, content = FullScreenPlayerComposables.collapseIcon as @Composable () -> Unit)
                // Playback is stopped first, and then the same onClose that collapse uses runs.
                IconButton(
                    onClick = {
                        viewModel.stopPlayback()
                        onClose()
                    },
                    content = FullScreenPlayerComposables.closeIcon as @Composable () -> Unit
                )
            }
            // This weighted spacer and the one at the bottom split the leftover height equally,
            // which centres the title, slider and button vertically.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = current.title,
                style = MaterialTheme.typography.headlineSmall,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The range is at least 1 ms wide, so an item of unknown length still gets a valid bar.
            val duration = current.duration.coerceAtLeast(1L)
            // Coercion keeps the thumb on the bar: a position of 5000 on a 3000 ms item shows at
            // 3000, and a negative one at 0. Each drag step seeks, with the float truncated to
            // whole milliseconds.
            Slider(
                value = position.coerceIn(0L, duration).toFloat(),
                onValueChange = { viewModel.seekTo(it.toLong()) },
                valueRange = 0f..duration.toFloat(),
                modifier = Modifier.fillMaxWidth()
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(formatDuration(position), style = MaterialTheme.typography.bodySmall)
                // This label uses the raw duration, not the coerced one, so an unknown length of 0
                // shows as 0 while the bar still spans 1 ms.
                Text(formatDuration(current.duration), style = MaterialTheme.typography.bodySmall)
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The button's content is built from playbackState, so it changes with each new state.
            Button(
                onClick = { viewModel.togglePlayPause() },
                modifier = Modifier.size(72.dp),
                content = FullScreenPlayPauseButton(playbackState)
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
