/*
 * Cleanup result for a DisposableEffect. When the effect leaves composition, it sends the first
 * visible index, its scroll offset and its key to a Function3. The one-element arrays are shared
 * with the code that creates it, so dispose reads whatever flag and key were stored last, not
 * values fixed at construction.
 */
package app.ui.collection;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.DisposableEffectResult;

import app.profile.data.UtilityHelper;
import app.recording2.CatalogIndex;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.Set;

import kotlin.jvm.functions.Function3;

// On dispose, reports the list's scroll position together with the first visible item's key.
public final class ScrollPositionDisposable implements DisposableEffectResult {
    public final boolean[] flagHolder;
    public final String[] keyHolder;
    public final LazyListState listState;
    public final Function3 scrollPositionCallback;

    public ScrollPositionDisposable(boolean[] flagHolder, String[] keyHolder, LazyListState listState, Function3 scrollPositionCallback) {
        this.flagHolder = flagHolder;
        this.keyHolder = keyHolder;
        this.listState = listState;
        this.scrollPositionCallback = scrollPositionCallback;
    }

    @Override
    public final void dispose() {
        boolean[] flags = this.flagHolder;
        String[] keys = this.keyHolder;
        // Nothing is reported unless the flag is set and StringsKt.check accepts the stored key.
        if (flags[0] && StringsKt.check(keys[0])) {
            LazyListState lazyListState = this.listState;
            // When the list has no items there is no position to report, so the callback is not
            // called.
            if (lazyListState.getLayoutInfo().getTotalItemsCount() > 0) {
                LazyListItemInfo firstItem = (LazyListItemInfo) CollectionsKt.firstOrNull(lazyListState.getLayoutInfo().getVisibleItemsInfo());
                Object key;
                String value;
                // The key is null when no item is visible or the item has no key. A null key is
                // still passed to isEligibleId, which decides whether the callback fires.
                if (firstItem != null && (key = firstItem.getKey()) != null) {
                    value = key.toString();
                } else {
                    value = null;
                }
                Set set = CatalogIndex.placeholderStates;
                if (UtilityHelper.isEligibleId(value, true)) {
                    // Index and offset are read from the state at dispose time, so they reflect
                    // the last scroll position before leaving.
                    Integer index = Integer.valueOf(lazyListState.getFirstVisibleItemIndex());
                    Integer offset = Integer.valueOf(lazyListState.getFirstVisibleItemScrollOffset());
                    this.scrollPositionCallback.invoke(index, offset, value);
                }
            }
        }
    }
}
