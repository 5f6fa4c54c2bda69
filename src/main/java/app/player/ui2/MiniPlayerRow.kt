/*
 * Draws a mini player bar: a full-width progress line above a row with the track's title, a
 * subtitle that depends on the content type, a play/pause button and a second button. The class is
 * itself a (Composer, Int) function, so a caller runs it on its own composer, and invoke hands
 * that composer to the stored content lambda. The progress line and the play icon read the two
 * State fields during composition, so changes to either one recompose the row.
 */
package app.player.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.content3.PlayerContent
import app.content3.Podcast
import app.content3.Reminder
import app.content3.VoiceNote
import app.pipeline.SharedHelpers
import app.player.ui.PlaybackState
import app.player.ui.PlayerActionRunner
import com.dalsatro.app.player.PlayerViewModel

/**
 * The track and viewModel are fixed for each instance, so showing a different track needs a new
 * MiniPlayerRow; position and playState can change without one.
 */
internal class MiniPlayerRow(
    @JvmField val track: PlayerContent,
    @JvmField val position: State<Long>,
    @JvmField val viewModel: PlayerViewModel,
    @JvmField val playState: State<PlaybackState>
) : Function2<Composer, Int, Unit> {
    /**
     * This lambda is created once for each instance, so every invoke replays it with the
     * instance's fields captured.
     */
    private val content: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top) {
            // The total for the progress ratio comes from getBookmarkMs, not from the duration
            // shown in the subtitle.
            val total = track.getBookmarkMs()
            // Progress is position over total, clamped to 0..1: 30000 of 120000 gives 0.25 and
            // 150000 gives 1. A total of zero or less gives 0 instead of dividing by it.
            val progress = if (total > 0) (position.value.toFloat() / total).coerceIn(0f, 1f) else 0f

            // The indicator gets the progress value from this composition through a lambda.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.primary
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column the width left over after the spacer and the
                // buttons, so a long title or subtitle is cut short with an ellipsis on one line
                // and the buttons stay in place.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = track.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    SharedHelpers.spacer(2f, Modifier)
                    // PlayerContent is not sealed, so a subtype without its own subtitle shows its
                    // duration.
                    val subtitle = when (track) {
                        is Podcast -> "${track.category.name} • ${formatDuration(track.duration)}"
                        is Reminder -> formatDuration(track.duration)
                        is VoiceNote -> "${track.influencerName} • ${formatDuration(track.duration)}"
                        else -> formatDuration(track.duration)
                    }
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                Spacer(modifier = Modifier.width(16.dp))

                // remember keyed on viewModel keeps one runner across recompositions and builds a
                // new one only when the view model changes; the two buttons differ only in the
                // number passed with it.
                IconButton(onClick = remember(viewModel) { PlayerActionRunner(viewModel, 2) }) {
                    // A new PlayPauseIcon is built on each composition and run on this composer
                    // with changed flags of 0, so it reads playState again every time.
                    PlayPauseIcon(playState = playState)(currentComposer, 0)
                }

                // This runner is keyed the same way as the play/pause one, but it is built with 3,
                // and its icon comes from MiniPlayerComposables instead of a class built here.
                IconButton(
                    onClick = remember(viewModel) { PlayerActionRunner(viewModel, 3) },
                    content = MiniPlayerComposables.stopIcon as @Composable () -> Unit
                )
            }
        }
    }

    // A composable lambda is compiled to a (Composer, Int) function, so it runs on the caller's composer
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
