/*
 * Renders one row of a lazy list and picks one of five row layouts by kind: mood filter chips, the
 * playback queue, category peek affirmations, journey history with swipe-to-dismiss, and recorded
 * affirmations. The untyped host and binding fields are cast in each branch to the selection, view
 * model, state or callbacks that row needs. A constructor call must therefore pass values that
 * match its kind, or the casts throw during composition. Row callbacks are built inside remember,
 * so the same item keeps them across recompositions.
 */
package app.ui.soundscape

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.backgroundmusic.Category
import app.billing.CallbackDispatcher
import app.content3.PlayerContent
import app.education.PeekState
import app.education.ui.PeekAffirmationRow
import app.journey3.AffirmationWithOverride
import app.player.ui2.QueueItemRow
import app.player.ui2.SeekAction
import app.progress.JourneyHistoryItem
import app.progress.ui.JourneyHistoryRow
import app.progress.ui.SwipeDeleteBackground
import app.recording.ui.AffirmationListItem
import app.recording.ui.AffirmationRow
import app.recording.ui.SinewaveRecordingUiState
import app.theme.AppColors

import com.dalsatro.app.features.education.CategoryPeekViewModel
import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * Item content for lazy lists; [kind] picks which list is rendered and how
 * [host] and [binding] are read.
 */
class LazyItemsLambda(
    val kind: Int,
    val host: Any?,
    val binding: Any?,
    val items: List<*>,
) : Function4<LazyItemScope?, Int, Composer?, Int, Unit> {

    /**
     * This secondary constructor fixes kind 3 (journey history) and puts onOpen in host and
     * onDismiss in binding, the reverse of their order here.
     */
    constructor(items: List<*>, onDismiss: Function1<*, *>, onOpen: Function1<*, *>) :
        this(3, onOpen, onDismiss, items)

    @Composable
    override fun invoke(scope: LazyItemScope?, index: Int, composer: Composer?, changed: Int) {
        // Any kind other than 0 to 3 falls through to the recorded-affirmation branch.
        when (kind) {
            // Mood filter chips
            0 -> {
                val item = items.get(index) as Category
                // A chip is selected when it equals the category held in host, so a null host
                // leaves every chip unselected.
                val selected = item == host as Category?
                val onSelect = binding as (Category) -> Unit
                // A selected chip gets the accent fill and a zero-width border; the others get the
                // surface colour and a faint 1dp outline.
                Surface(
                    modifier = Modifier.clickable { onSelect.invoke(item) },
                    shape = RoundedCornerShape(20.dp),
                    color = if (selected) AppColors.accent else AppColors.surface,
                    border = BorderStroke(
                        width = if (selected) 0.dp else 1.dp,
                        color = AppColors.foreground.copy(alpha = 0.2f),
                    ),
                ) {
                    MoodFilterLabel(item, selected)
                }
            }
            // Playback queue, numbered from 1
            1 -> {
                val item = items.get(index) as PlayerContent
                // binding holds the current queue position: with a value of 2, the row at index 2
                // is marked current and shows number 3.
                val isCurrent = index == ((binding as State<*>).value as Number).toInt()
                val number = index + 1
                val viewModel = host as UnifiedPlaybackViewModel
                // The remember is keyed on the view model and index, so the seek action is rebuilt
                // only when either of them changes.
                val onClick = remember(viewModel, index) { SeekAction(viewModel, index, 0) }
                QueueItemRow(
                    item,
                    isCurrent,
                    number,
                    onClick,
                    Modifier.padding(bottom = 8.dp).fillMaxWidth(),
                )
            }
            // Category peek affirmations
            2 -> {
                val item = items.get(index) as AffirmationWithOverride
                // The rate is looked up in PeekState.rates by affirmation id, and a missing rate
                // counts as 1.0. Only rates of 1.5 or more, such as 1.5 or 2.0, mark the row as
                // high.
                val rate = ((binding as State<*>).value as PeekState).rates.get(item.affirmation.id) as Float?
                val highRate = (rate ?: 1.0f) >= 1.5f
                val viewModel = host as CategoryPeekViewModel
                // Both callbacks are remembered per view model and item, so recomposition reuses
                // them.
                val onRateChange = remember(viewModel, item) { CallbackDispatcher(3, viewModel, item) }
                val onClick = remember(viewModel, item) { ItemAction(5, viewModel, item) }
                PeekAffirmationRow(item, highRate, onRateChange, onClick)
            }
            // Journey history, swipe from end to start to dismiss
            3 -> {
                val item = items.get(index) as JourneyHistoryItem
                val onDismiss = binding as Function1<*, *>
                // The dismiss confirmation wraps the item and onDismiss and is remembered per
                // pair. It is then passed to the swipe state below.
                val confirmValueChange = remember(item, onDismiss) { CallbackDispatcher(4, item, onDismiss) }
                val state = rememberSwipeToDismissBoxState(confirmValueChange = confirmValueChange)
                val onOpen = host as Function1<*, *>
                // Only end-to-start swipes can dismiss the row. The background is drawn from the
                // same swipe state.
                SwipeToDismissBox(
                    state = state,
                    backgroundContent = { SwipeDeleteBackground(state) },
                    enableDismissFromStartToEnd = false,
                    enableDismissFromEndToStart = true,
                ) {
                    JourneyHistoryRow(item, onOpen)
                }
            }
            // Recorded affirmations
            else -> {
                val item = items.get(index) as AffirmationListItem
                val state = host as SinewaveRecordingUiState
                // Selection compares the item's position in the full state list, not the lazy
                // index, so the two can differ. An item missing from state.items gets -1.
                val position = state.items.indexOf(item)
                val selectedIndex = state.selectedIndex
                // A null selectedIndex means no row is selected.
                val selected = selectedIndex != null && selectedIndex == position
                val onSelect = binding as Function1<*, *>
                // The remember is keyed on the callback and position, like the queue row's seek
                // action.
                val onClick = remember(onSelect, position) { SeekAction(onSelect, position, 1) }
                AffirmationRow(item, selected, onClick)
            }
        }
    }
}
