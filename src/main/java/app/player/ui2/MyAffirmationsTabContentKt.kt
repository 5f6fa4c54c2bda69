/*
 * Renders the user's own affirmations tab from three view-model flows: the affirmation list, a
 * loading flag and the item currently playing. A header with the item count and a divider always
 * show first. Below them comes one of three states: a spinner while loading, a placeholder when
 * the list is empty, or a lazy list of cards. Each card is marked as playing by comparing it with
 * the currently playing item, and its buttons call back into the view model.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.i18n.CatalogLoader
import com.dalsatro.app.R
import com.dalsatro.app.player.PlayerViewModel

/**
 * Placeholder for a finished load with no items. Its two messages go through
 * CatalogLoader.translate, while the icon description comes from an Android string resource.
 */
@Composable
fun EmptyAffirmationsState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Default.Mic,
            contentDescription = stringResource(R.string.mic_description),
            modifier = Modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = CatalogLoader.translate("No affirmations yet"),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = CatalogLoader.translate("Record your first affirmation to get started"),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * My Affirmations tab: shows the user's recorded affirmations.
 */
@Composable
fun MyAffirmationsTabContent(
    viewModel: PlayerViewModel,
    modifier: Modifier = Modifier
) {
    // collectAsState reads each flow's latest value, so any new list, loading flag or playing item
    // recomposes this tab.
    val myAffirmations by viewModel.myAffirmations.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val currentlyPlaying by viewModel.currentlyPlaying.collectAsState()

    Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        // Header with the affirmation count
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text is built from the list size (three items give "3 affirmations"), and the
            // header stays visible in all three content states below.
            Text(
                text = "${myAffirmations.size} affirmations",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Divider()

        // Content
        when {
            // The loading check comes first, so the spinner shows even while an earlier list is
            // still held. Only when loading is false does an empty list reach the placeholder.
            isLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
            myAffirmations.isEmpty() -> EmptyAffirmationsState(Modifier.fillMaxSize())
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = rememberLazyListState(),
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                // Keying on each affirmation's id lets rows keep their state when the list
                // changes. The ids must be unique within the list, because LazyColumn throws on
                // duplicate keys.
                items(myAffirmations, key = { it.id }, contentType = { "affirmation" }) { affirmation ->
                    val isCurrentlyPlaying = currentlyPlaying == affirmation
                    // The playing flag uses equality (==) with currentlyPlaying, and
                    // currentPositionMs is always 0 here. Only onPlay passes this card's
                    // affirmation; the pause, resume and stop callbacks take no item argument.
                    AffirmationCardPremium(
                        affirmation = affirmation,
                        isCurrentlyPlaying = isCurrentlyPlaying,
                        currentPositionMs = 0L,
                        onPlay = { viewModel.playContent(affirmation) },
                        onPause = { viewModel.togglePlayPause() },
                        onResume = { viewModel.resumePlayback() },
                        onStop = { viewModel.stopPlayback() }
                    )
                }
            }
        }
    }
}
