/*
 * Scrolls two items short of index; for index 5, item 3 lands at the top.
 */
package app.alarm.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToItemCoroutine(
    listState: LazyListState,
    index: Int
) = listState.animateScrollToItem(index - 2)
