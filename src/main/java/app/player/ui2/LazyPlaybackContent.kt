/*
 * Builds the rows of a lazy playback list. A controls row always comes first. Only when the queue
 * holds entries does it add a queue title, one row per entry and a closing row. The States
 * themselves are passed on, not their values, so the composables built here read current values.
 */
package app.player.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.social.sharing.ListIndexLambda
import app.ui.soundscape.LazyItemsLambda
import com.dalsatro.app.player.UnifiedPlaybackViewModel

internal class LazyPlaybackContent(
    private val viewModel: UnifiedPlaybackViewModel,
    private val isPlaying: State<*>,
    private val repeatMode: State<*>,
    private val shuffleEnabled: State<*>,
    private val hasPrevious: State<*>,
    private val hasNext: State<*>,
    private val isFavorite: State<*>,
    private val sleepTimerActive: State<*>,
    private val lyricsVisible: State<*>,
    private val queue: State<*>,
    private val currentItem: State<*>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        scope: LazyListScope,
    ): Unit {
        scope.item(
            content = PlaybackControlsItem(
                viewModel,
                isPlaying,
                repeatMode,
                shuffleEnabled,
                hasPrevious,
                hasNext,
                isFavorite,
                sleepTimerActive,
                lyricsVisible,
            ),
        )
        // The queue State must hold a List, or this cast throws. The same snapshot gives both the
        // row count and the list handed to the row lambdas, so the indices stay in range: three
        // entries give indices 0 to 2.
        val state = queue.value as List<*>
        if (state.isNotEmpty()) {
            scope.item {
                QueueTitle(queue)
            }
            scope.items(
                state.size,
                contentType = ListIndexLambda(state, 5),
                itemContent = LazyItemsLambda(1, viewModel, currentItem, state),
            )
            scope.item { AudioServiceOrchestrator() }
        }
    }
}
