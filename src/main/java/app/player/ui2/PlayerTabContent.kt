/*
 * Draws the player screen's tab body. PlayerTabContent reads the selected tab from the view model,
 * sending My Affirmations to MyAffirmationsTabContent and each other tab to ContentListTab with
 * that tab's flow. ContentListTab shows a spinner, an empty message or a keyed lazy list of
 * AffirmationCardPremium cards. Each card's buttons call back into the view model's playback
 * methods. The view model's current item decides which card shows pause and stop instead of play.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.content3.PlayerContent
import app.i18n.CatalogLoader
import app.player.ui.PlayerTab
import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Body of the player screen below the tab row: the list of the selected tab. My Affirmations has
 * its own content; reminders, voice notes and podcasts share one list.
 */
@Composable
fun PlayerTabContent(viewModel: PlayerViewModel) {
    // Switching tabs recomposes here and swaps the whole body. The three list tabs differ only in
    // which flow they collect.
    val selectedTab by viewModel.selectedTab.collectAsState()
    when (selectedTab) {
        PlayerTab.MY_AFFIRMATIONS -> MyAffirmationsTabContent(viewModel)
        PlayerTab.REMINDERS -> ContentListTab(viewModel, viewModel.reminders)
        PlayerTab.VOICE_NOTES -> ContentListTab(viewModel, viewModel.voiceNotes)
        PlayerTab.PODCASTS -> ContentListTab(viewModel, viewModel.podcasts)
    }
}

/** One tab's items, each a card that plays it; a spinner while loading. */
@Composable
private fun ContentListTab(viewModel: PlayerViewModel, items: StateFlow<List<PlayerContent>>) {
    // The loading flag and the current item are shared view-model state, not per tab, so a load in
    // progress shows the spinner on every list tab.
    val content by items.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val currentlyPlaying by viewModel.currentlyPlaying.collectAsState()
    // Order matters here: loading wins over empty, so a list that has not arrived yet shows the
    // spinner rather than the empty message.
    when {
        isLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
        content.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) {
            Text(
                text = CatalogLoader.translate("Nothing here yet"),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        else -> LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
            // Items are keyed by id, as in the affirmation list. The position is passed as 0, so a
            // playing item here shows its length without progress.
            items(content, key = { it.id }) { item ->
                AffirmationCardPremium(
                    affirmation = item,
                    isCurrentlyPlaying = currentlyPlaying == item,
                    currentPositionMs = 0L,
                    onPlay = { viewModel.playContent(item) },
                    onPause = { viewModel.togglePlayPause() },
                    onResume = { viewModel.resumePlayback() },
                    onStop = { viewModel.stopPlayback() }
                )
            }
        }
    }
}

/**
 * Card for one playable item: its title and length, play while it is not the current item, pause
 * and stop while it is.
 */
@Composable
fun AffirmationCardPremium(
    affirmation: PlayerContent,
    isCurrentlyPlaying: Boolean,
    currentPositionMs: Long,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onStop: () -> Unit
) {
    // Each card fills the row width, with 16 dp side margins and 4 dp between cards.
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The text column takes the width the buttons leave, and the title is cut to one line
            // with an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = affirmation.title,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The current item shows how far it has played; the others their length.
                Text(
                    text = if (isCurrentlyPlaying && currentPositionMs > 0L) "${formatDuration(currentPositionMs)} / ${formatDuration(affirmation.duration)}" else formatDuration(affirmation.duration),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The current item shows pause and stop, and any other item shows play. Pause calls
            // onPause, which the callers here wire to togglePlayPause.
            if (isCurrentlyPlaying) {
                IconButton(onClick = onPause) {
                    Icon(Icons.Default.Pause, contentDescription = CatalogLoader.translate("Pause"))
                }
                IconButton(onClick = onStop) {
                    Icon(Icons.Default.Stop, contentDescription = CatalogLoader.translate("Stop"))
                }
            } else {
                // Play is offered on any non-current card, including while a different item is
                // playing.
                IconButton(onClick = onPlay) {
                    Icon(Icons.Default.PlayArrow, contentDescription = CatalogLoader.translate("Play"))
                }
            }
        }
    }
}
