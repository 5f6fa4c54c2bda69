/*
 * Restores a list to a saved anchor one time. It picks a target index and pixel offset, scrolls
 * there, and sets hasRestoredOnce so later calls return early.
 */
package app.ui.collection

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.profile.data.UtilityHelper
import app.recording2.ListAnchor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.ScrollToAnchorEffect(
    isEnabled: Boolean,
    savedAnchor: Boolean,
    anchor: ListAnchor,
    immersiveMode: List<Any?>,
    hubLoadedItemCount: List<Any?>,
    listState: LazyListState,
    hasRestoredOnce: MutableState<Boolean>,
    pendingAnchorScroll: MutableState<Boolean>
) {
    if (!isEnabled || hasRestoredOnce.value) return
    val needAnchor = savedAnchor || !UtilityHelper.isAnchorBeyondThreshold(anchor, immersiveMode) || pendingAnchorScroll.value
    if (!needAnchor) return

    val targetIndex: Int
    val targetOffset: Int
    // With an empty list the target is the top, so no scroll happens, but the flag is still set.
    if (hubLoadedItemCount.isEmpty()) {
        targetIndex = 0
        targetOffset = 0
    } else {
        val safe = UtilityHelper.sanitizeAnchor(anchor)
        // A match on the item id takes priority over the stored index.
        val anchorIdIndex = safe.itemId?.let { hubLoadedItemCount.indexOf(it) } ?: -1
        val clampedClkIdx = safe.index.coerceIn(0, hubLoadedItemCount.lastIndex)
        val idx = if (anchorIdIndex >= 0) anchorIdIndex else clampedClkIdx
        targetIndex = idx
        // Example: index 7 in a five-item list with no id match gives index 4, and the offset
        // drops to 0 because 4 is not 7.
        targetOffset = if (idx == safe.index) safe.offsetPx else 0
    }

    runCatching {
        // A target of (0, 0) is already the top, so the scroll is skipped.
        if ((targetIndex > 0 || targetOffset > 0) && targetIndex < hubLoadedItemCount.size) {
            listState.scrollToItem(targetIndex, targetOffset)
        }
    }.onFailure { throwable ->
        if (throwable is CancellationException || throwable !is Exception) {
            throw throwable
        }
        // Returning here leaves hasRestoredOnce false, so a later call tries the restore again.
        return
    }

    hasRestoredOnce.value = true
}
