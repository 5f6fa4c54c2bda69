package app.preferences.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.recording2.ListAnchor
import kotlinx.coroutines.flow.first

/**
 * Waits until the list has reached the anchor's row and returns the first visible
 * index together with the key of the first visible item.
 */
internal class AnchorScrollCollector(
    private val listState: LazyListState,
    private val anchor: ListAnchor,
) {
    /**
     * Suspends until the first visible index reaches the anchor's index. The key is null when
     * nothing is visible or the first item's key is not a String.
     */
    suspend fun collect(): Pair<Int, String?> =
        snapshotFlow {
            val firstVisible = listState.layoutInfo.visibleItemsInfo.firstOrNull()
            listState.firstVisibleItemIndex to (firstVisible?.key as? String)
        }.first { it.first >= anchor.index }
}
