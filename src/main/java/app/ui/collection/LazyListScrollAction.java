/*
 * Packs the inputs of saveScrollAndGoBack into a no-argument callback. Invoking it makes that call
 * once and returns Unit, whatever the variant.
 */
package app.ui.collection;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class LazyListScrollAction implements Function0 {
    public final int variant;
    public final LazyListState getListState;
    public final Function0 getOnScroll;
    public final MutableState getExpandedState;
    public final MutableState getVisibleState;
    public final Function3 getScrollHandler;

    /**
     * The first MutableState goes to getVisibleState and the second to getExpandedState, and
     * invoke passes them on in that same order.
     */
    public LazyListScrollAction(LazyListState lazyListState, Function0 composableFunction0, Function3 composableFunction3, MutableState mutableState, MutableState mutableState2, int variant) {
        this.variant = variant;
        this.getListState = lazyListState;
        this.getOnScroll = composableFunction0;
        this.getScrollHandler = composableFunction3;
        this.getVisibleState = mutableState;
        this.getExpandedState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The call order differs from the field order: the Function0 and Function3 come
                // first, then the list state, then the visible and expanded states.
                CollectionDetailScreenKt.saveScrollAndGoBack(this.getOnScroll, this.getScrollHandler, this.getListState, this.getVisibleState, this.getExpandedState);
                return Unit.INSTANCE;
            default:
                CollectionDetailScreenKt.saveScrollAndGoBack(this.getOnScroll, this.getScrollHandler, this.getListState, this.getVisibleState, this.getExpandedState);
                return Unit.INSTANCE;
        }
    }
}
