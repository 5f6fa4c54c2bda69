package app.preferences.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Anchor-restoration helper: waits for the grid to lay out, then scrolls to the
 * saved anchor row. If the item reached within 400 ms is not the anchor's item,
 * it scrolls back to the content top.
 */
private class AnchorScrollEffect(
    private val autoScroll: Boolean,
    private val viewModel: MyContentViewModel,
    private val key: String,
    private val listState: LazyListState,
    private val targetState: State<*>,
) {
    suspend fun CoroutineScope.run() {
        // When auto-scroll is off, nothing is restored or observed.
        if (!autoScroll) return

        // Suspends until the list has been laid out with a non-empty viewport.
        snapshotFlow { listState.layoutInfo.viewportEndOffset }
            .first { it > 0 }

        val anchor = viewModel.gridAnchor(key)
        val total = listState.layoutInfo.totalItemsCount
        // Starts true only for an anchor at the very top, which needs no scroll.
        var done = anchor.index == 0 && anchor.offsetPx == 0
        // No scroll for an anchor at or before the top or past the item count. A failed scroll is
        // swallowed so the effect keeps running.
        if (!(anchor.index <= 0 && anchor.offsetPx <= 0 || anchor.index >= total)) {
            runCatching { listState.scrollToItem(anchor.index, anchor.offsetPx) }

            // Compare the item actually reached with the anchor's item.
            val reached = withTimeoutOrNull(400) {
                AnchorScrollCollector(listState, anchor).collect()
            }
            val reachedId = reached?.second
            // Falls back to the top only when both ids are known and differ. A timeout leaves
            // reachedId null and keeps the position.
            if (anchor.itemId != null && reachedId != null && reachedId != anchor.itemId) {
                runCatching { listState.scrollToItem(0, 0) }
            }
            done = true
        }

        // Reacts only after the item count has stayed unchanged for 100 ms.
        snapshotFlow { listState.layoutInfo.totalItemsCount }
            .distinctUntilChanged()
            .debounce(100)
            .collect { if (done) targetState.value; Unit }
    }
}
