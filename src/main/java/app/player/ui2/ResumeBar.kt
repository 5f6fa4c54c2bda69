/*
 * Shows a bar for resuming the current item from a stored position, and shows nothing until a
 * position is known. ResumeBar collects the current content and keeps the found item and position
 * in remembered state. It restarts ResumePositionLoader with those holders whenever the current
 * item changes. Tapping play hands the item and position to onResume.
 */
package app.player.ui2

import android.text.format.DateUtils

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.content3.PlayerContent
import app.i18n.CatalogLoader
import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * The player hub's resume bar: offers the saved position of the current item (see
 * ResumePositionLoader) and hands the item and position to [onResume]; shows nothing otherwise.
 */
@Composable
fun ResumeBar(
    viewModel: UnifiedPlaybackViewModel,
    onResume: (PlayerContent, Long) -> Unit,
    modifier: Modifier?
) {
    val currentItem = viewModel.currentContent.collectAsState()
    val resumePosition = remember { mutableStateOf<Pair<PlayerContent, Long>?>(null) }
    // The effect is keyed on the current item, so a change cancels the running load and starts a
    // new one. The loader receives the current-item state and the result holder.
    LaunchedEffect(currentItem.value) {
        ResumePositionLoader(currentItem, viewModel, resumePosition)
    }
    // While the holder is null, the composable returns before emitting anything, so no bar takes
    // space.
    val (content, positionMs) = resumePosition.value ?: return
    // A null modifier falls back to a plain Modifier.
    Surface(
        modifier = (modifier ?: Modifier).fillMaxWidth(),
        color = MaterialTheme.colorScheme.secondaryContainer
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = content.title,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Milliseconds become whole seconds by integer division before formatting, so
                // 95999 ms shows as 95 seconds in minutes and seconds.
                Text(
                    text = DateUtils.formatElapsedTime(positionMs / 1000),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            IconButton(onClick = { onResume(content, positionMs) }) {
                ResumePlayIcon.INSTANCE.invoke(currentComposer, 0)
            }
        }
    }
}
