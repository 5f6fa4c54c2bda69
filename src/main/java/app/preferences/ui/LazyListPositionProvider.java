/*
 * Turns a LazyListState into plain values. Each invoke reads the state afresh and packs the first
 * index, scroll offset, first visible key and item count into boxed numbers, Pairs and Triples, so
 * two reads can be compared with equals.
 */
package app.preferences.ui;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

// Reads scroll position data from a LazyListState; kind selects which snapshot is returned.
public final class LazyListPositionProvider implements kotlin.jvm.functions.Function0 {
    public final LazyListState listState;
    /**
     * 0 gives the total item count. 1 and 3 give Pair(Triple(first index, scroll offset, first
     * key), total count). 2 gives Pair(first index, first key). Any other kind gives the first
     * index plus 2.
     */
    public final int kind;

    public LazyListPositionProvider(LazyListState lazyListState, int kind) {
        this.listState = lazyListState;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // An empty list yields 0.
                return this.listState.getLayoutInfo().getTotalItemsCount();
            case 1: {
                String key;
                Object itemKey;
                LazyListState listState = this.listState;
                // Only the first entry of the visible items is used; when none are visible, or
                // that item's key is null, the key becomes null rather than failing.
                LazyListItemInfo visibleItem = kotlin.collections.CollectionsKt.firstOrNull(listState.getLayoutInfo().getVisibleItemsInfo());
                if (visibleItem != null && (itemKey = visibleItem.getKey()) != null) {
                    // The key is stored as its string form, e.g. a key of 42 becomes "42", so keys
                    // of any type compare as text.
                    key = itemKey.toString();
                } else {
                    key = null;
                }
                return new kotlin.Pair(new kotlin.Triple(listState.getFirstVisibleItemIndex(),
                        listState.getFirstVisibleItemScrollOffset(),
                        key),
                        listState.getLayoutInfo().getTotalItemsCount());
            }
            case 2: {
                String key2;
                Object itemKey2;
                LazyListState listState2 = this.listState;
                Integer index = listState2.getFirstVisibleItemIndex();
                LazyListItemInfo visibleItem2 = kotlin.collections.CollectionsKt.firstOrNull(listState2.getLayoutInfo().getVisibleItemsInfo());
                if (visibleItem2 != null && (itemKey2 = visibleItem2.getKey()) != null) {
                    key2 = itemKey2.toString();
                } else {
                    key2 = null;
                }
                return new kotlin.Pair(index, key2);
            }
            // Same result shape and values as case 1.
            case 3: {
                String key3;
                Object itemKey3;
                LazyListState listState3 = this.listState;
                LazyListItemInfo visibleItem3 = kotlin.collections.CollectionsKt.firstOrNull(listState3.getLayoutInfo().getVisibleItemsInfo());
                if (visibleItem3 != null && (itemKey3 = visibleItem3.getKey()) != null) {
                    key3 = itemKey3.toString();
                } else {
                    key3 = null;
                }
                return new kotlin.Pair(new kotlin.Triple(listState3.getFirstVisibleItemIndex(),
                        listState3.getFirstVisibleItemScrollOffset(),
                        key3),
                        listState3.getLayoutInfo().getTotalItemsCount());
            }
            default:
                // For example, first visible index 5 returns 7.
                return this.listState.getFirstVisibleItemIndex() + 2;
        }
    }
}
