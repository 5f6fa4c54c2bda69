/*
 * Builds a full-size, padded LazyColumn whose items come from HubLazyListContent, and adds a
 * pointer-input gesture handler when dragging is enabled. The constructor holds every piece of
 * state and every callback, and invoke receives only the padding at composition time. The content
 * lambda is remembered and keyed on each value it captures, so it is rebuilt only when one of
 * those values changes. The column's scroll position lives in the LazyListState that is passed in,
 * so it is not reset when this class recomposes.
 */
package app.ui.collection

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

internal class CollectionDetailContent(
    private val dragEnabled: Boolean,
    private val topVisible: State<Boolean>,
    private val lazyListState: LazyListState,
    private val isSelectionMode: Boolean,
    private val items: List<Any?>,
    private val actions: CategoryWithStats,
    private val showHeader: Boolean,
    private val title: String,
    private val columnCount: Int,
    private val spacing: Int,
    private val onItemClick: (Any?) -> Any?,
    private val onItemLongClick: (Any?) -> Any?,
    private val onDismiss: (Any?) -> Any?,
    private val expandedState: MutableState<Boolean>,
    private val selectedIds: List<Any?>,
    private val pendingIds: List<Any?>,
    private val itemsByKey: Map<*, *>,
    private val expandedKeys: Set<*>,
    private val onSelectionChange: (Any?) -> Any?,
    private val query: String,
    private val labels: Map<*, *>,
    private val hiddenKeys: Set<*>,
    private val isEditable: Boolean,
    private val isRefreshing: Boolean,
    private val keyHandler: (Any?, Any?) -> Any?,
    private val dropHandler: (Any?, Any?) -> Any?,
    private val moveHandler: (Any?, Any?) -> Any?,
    private val onScrolled: (Any?) -> Any?,
    private val onAction: () -> Unit,
    private val onPageChanged: (Any?) -> Any?,
    private val pendingScroll: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // fillMaxSize comes before padding, so the insets are applied inside the full area rather
        // than shrinking the area first.
        val fillMaxSize =
            Modifier.fillMaxSize()
        val padding = fillMaxSize
            .padding(paddingValues)
        // The lambda reads topVisible.value each time it is called, not once at creation, so the
        // gesture handler sees the current value without the lambda being recreated.
        val function1 = remember(topVisible) {
            { _: Any? -> topVisible.value }
        }
        // The key is dragEnabled, which is always true inside this branch. Turning dragging off
        // removes the modifier entirely rather than restarting the block.
        val pointerInput = if (dragEnabled) {
            padding
                .pointerInput(
                    key1 = dragEnabled,
                    block = CollectionTapGesture(function1, null)
                )
        } else {
            // Without dragging, the column gets only the size and padding modifiers.
            padding
        }
        // The key list repeats every field the content uses. A field left out would leave the
        // remembered content holding a stale value. dragEnabled, topVisible and lazyListState are
        // not read inside the content, so they are not keys.
        val function3 = remember(
            isSelectionMode,
            items,
            actions,
            showHeader,
            title,
            columnCount,
            spacing,
            onItemClick,
            onItemLongClick,
            onDismiss,
            expandedState,
            selectedIds,
            pendingIds,
            itemsByKey,
            expandedKeys,
            onSelectionChange,
            query,
            labels,
            hiddenKeys,
            isEditable,
            isRefreshing,
            keyHandler,
            dropHandler,
            moveHandler,
            onScrolled,
            onAction,
            onPageChanged,
            pendingScroll
            ) {
            // The result of this call becomes the LazyColumn content. Arguments are matched to the
            // callee's own parameter names, which differ from these fields (actions goes to page,
            // onDismiss to hubListPresentation), so when editing, follow each pairing here rather
            // than the similarity of names.
            HubLazyListContent(
                page = actions,
                hubListPresentation = onDismiss,
                hubPagination = selectedIds,
                hubScrollMotion = isSelectionMode,
                showHeader = showHeader,
                hubTransitionInput = pendingIds,
                hubQueryTransitionOverlay = items,
                title = title,
                columnCount = columnCount,
                spacing = spacing,
                showLastUpdated = onItemClick,
                hubLoadingFooter = onItemLongClick,
                showInfo = expandedState,
                browseViewportBrush = itemsByKey,
                hubListMetrics = expandedKeys,
                browseGridPositionStore = onSelectionChange,
                browseQuickNavVisibility = query,
                hubSyncPhaseLabel = labels,
                browseQuickNavLabel = hiddenKeys,
                browseQuickNavLetters = isEditable,
                motionPresentation = isRefreshing,
                focusBlur = keyHandler,
                foregroundExitPhase = dropHandler,
                hubChromePresentation = moveHandler,
                onQueryChange = onScrolled,
                cardMotion = onAction,
                shouldShowIndicator = onPageChanged,
                hubReleaseAfterLeave = pendingScroll
            )
        }
        // Passing the caller's lazyListState lets code outside this class read or drive the same
        // scroll position.
        LazyColumn(
            modifier = pointerInput,
            state = lazyListState,
            content = function3
        )
    }

}
