/*
 * Draws one alarm row: it takes the alarm at the given index, checks whether its id is in the
 * state's selected-for-delete set, and passes that flag, the selectable flag and the callback to
 * swipeToDismissAlarmCard.
 */
package app.alarm.ui

import alarm.ui.AlarmIntent
import alarm.ui.AlarmScreenUiState
import alarm.ui.AlarmUiModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LazyItemContent(
    private val items: List<AlarmUiModel>,
    private val state: AlarmScreenUiState,
    private val selectable: Boolean,
    private val onAction: (AlarmIntent) -> Unit,

) {

    // Content of one row of the alarm list.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the item count set by the list, so it stays within items.
        val alarm = items[index]
        val sel = state.selectedForDeleteIds.contains(alarm.id)
        alarm.swipeToDismissAlarmCard(sel, selectable, onAction)
    }
}
