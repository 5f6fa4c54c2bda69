/*
 * Two entry points for the player layer, the collapsed mini player and the expanded state, draw
 * the same private bar and differ only in the tap callback they pass. The bar collects the view
 * model's content and playback flows, so it redraws when either emits. A tap on the row goes to
 * the caller, and the button logs, then toggles playback.
 */
package com.dalsatro.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.emergency.EmergencyLogger
import app.player.ui.PlayingState
import app.theme.AppColors
import com.dalsatro.app.player.UnifiedPlaybackViewModel

/** The player layer's bar: what plays, a play/pause control; a tap on the bar calls [onMiniPlayerTap]. */
@Composable
fun MiniPlayer(viewModel: UnifiedPlaybackViewModel, logger: EmergencyLogger, onMiniPlayerTap: () -> Unit) {
    PlayerBar(viewModel, logger, onMiniPlayerTap)
}

/** The player layer's expanded state: the same controls; a tap calls [onExpand]. */
@Composable
fun StaticJourneyMiniPlayer(viewModel: UnifiedPlaybackViewModel, logger: EmergencyLogger, onExpand: () -> Unit) {
    PlayerBar(viewModel, logger, onExpand)
}

@Composable
private fun PlayerBar(viewModel: UnifiedPlaybackViewModel, logger: EmergencyLogger, onTap: () -> Unit) {
    // Collected as Compose state, so a new title or playback state redraws the bar without the
    // caller passing anything.
    val content by viewModel.currentContent.collectAsState()
    val state by viewModel.playbackState.collectAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.getBackground())
            .clickable { onTap() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no content the title is an empty string, and the weight makes it take the room the
        // button leaves, ellipsized on one line.
        Text(content?.title ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        TextButton(onClick = {
            logger.d("MiniPlayer: play/pause")
            viewModel.togglePlayPause()
        }) {
            // Only a PlayingState shows Pause; every other state shows Play.
            Text(if (state is PlayingState) "Pause" else "Play")
        }
    }
}
