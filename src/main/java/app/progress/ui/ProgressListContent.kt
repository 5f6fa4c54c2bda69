/*
 * Builds the progress screen's lazy list as a function object. The class captures state, labels
 * and callbacks when it is constructed. When invoked with a LazyListScope, it emits eight fixed
 * items, then one history tail chosen from uiState. The tail is checked in order: loading, then an
 * empty list with no filter, then an empty list with a filter, otherwise one row per entry.
 */
package app.progress.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.flow.StorageScreenState

/**
 * LazyColumn content of the progress screen: the fixed items, followed by the
 * loading state, an empty state or the history entries.
 */
class ProgressListContent(
    private val uiState: JourneyHistoryUiState,
    private val labels: StorageScreenState,
    private val onRetry: () -> Unit,
    private val showDetails: Boolean,
    private val onDetailsClick: () -> Unit,
    private val timeRange: Long,
    private val expandedState: MutableState<Boolean>,
    private val selectedState: MutableState<Boolean>,
    private val filterState: MutableState<Boolean>,
    private val onExport: () -> Unit,
    private val onSelect: (Int) -> Unit,
    private val onToggle: (Int) -> Unit,
    private val onAddItem: () -> Unit,
    private val onEmptyAction: () -> Unit,
    private val onItemClick: (Int) -> Unit,
    private val onItemLongClick: (Int) -> Unit
) : (LazyListScope) -> Unit {

    /**
     * Because the class implements (LazyListScope) -> Unit, an instance can be passed wherever a
     * LazyColumn content lambda is expected.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item { ProgressHeader(labels) }

            item { ProgressErrorCard(labels, onRetry, showDetails, onDetailsClick) }

            item { TimeRangeTabs(timeRange, labels, expandedState, selectedState, showDetails) }

            item { StatsSummary(labels, showDetails, filterState) }

            item { CategoryBreakdown(labels, onExport) }

            item { InsightCard(labels) }

            item { HistorySectionHeader() }

            item { HistoryFilters(uiState, onSelect, onToggle, onAddItem) }

            // Loading is checked first, so any items already in uiState are not shown while
            // isLoading is true.
            if (uiState.isLoading) {
                item { HistoryLoading() }
            } else if (uiState.items.isEmpty() &&
                uiState.completionFilter == CompletionFilter.ALL &&
                uiState.activityTypeFilter == null) {
                // Nothing recorded yet and no filter applied
                item { EmptyHistory(onEmptyAction) }
            } else if (uiState.items.isEmpty()) {
                // Reached only when items is empty and some filter is active, meaning
                // completionFilter is not ALL or activityTypeFilter is non-null.
                item { NoFilteredResults(onAddItem) }
            } else {
                // Keying by id lets Compose keep each row's state when rows move. Ids must be
                // unique within the list, because LazyColumn throws on duplicate keys.
                items(
                    items = uiState.items,
                    key = { it.id }
                ) { entry -> HistoryItemRow(entry, onItemClick, onItemLongClick) }
            }
        }
    }
}
