/*
 * Watches list position from LazyListPositionProvider, drops repeated values, and waits for 100 ms
 * without a change before handing each value to FilteringCollector.
 */
package app.ui.collection

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.preferences.ui.LazyListPositionProvider
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun ScrollObserverEffect(
    isEnabled: MutableState<Boolean>,
    listState: LazyListState,
    playlistId: Array<String>,
    playlistName: BooleanArray,
    actions: (Any?, Any?, Any?) -> Unit
) {
    // isEnabled is read once. If it is true, the collection runs until the coroutine is cancelled,
    // even if the flag later turns false.
    if (!isEnabled.value) return
    snapshotFlow(LazyListPositionProvider(listState, 3))
        .distinctUntilChanged()
        .debounce(100L)
        .collect(FilteringCollector(playlistId, playlistName, actions))
}
