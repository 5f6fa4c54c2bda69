/*
 * Checks whether the item at a probe position, two rows past the first visible row of a repeating
 * lazy list, equals a target value. If it does not, it launches a scroll to that value's slot
 * within the same repetition. $items holds one repetition of values and $targetIndex serves as the
 * repetition length, so list positions map back into $items by modulo. The scroll itself runs in a
 * separate coroutine launched on the captured $scope through scrollToItemCoroutine, so this body
 * returns without waiting for it.
 */
package app.alarm.ui;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ScrollToItemEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<Integer> $items;
    public final int $targetIndex;
    public final int $targetItem;
    public final LazyListState $listState;

    public ScrollToItemEffect(LazyListState $listState, List<Integer> $items, int $targetIndex, int $targetItem, CoroutineScope $scope, Continuation $completion) {
        super(2, $completion);
        this.$listState = $listState;
        this.$items = $items;
        this.$targetIndex = $targetIndex;
        this.$targetItem = $targetItem;
        this.$scope = $scope;
    }

    public final CoroutineScope $scope;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScrollToItemEffect(this.$listState, this.$items, this.$targetIndex, this.$targetItem, this.$scope, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ScrollToItemEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        int firstVisibleItemIndex = this.$listState.getFirstVisibleItemIndex() + 2;
        // $targetIndex must be positive because it is used as a divisor and a modulus. $items must
        // hold at least $targetIndex entries, or get throws IndexOutOfBoundsException.
        if (this.$items.get(firstVisibleItemIndex % this.$targetIndex).intValue() != this.$targetItem) {
            // Scroll to the target item within the current repetition of the item list
            int pageStart = (firstVisibleItemIndex / this.$targetIndex) * this.$targetIndex;
            List<Integer> list = this.$items;
            // Example: $targetIndex 10, first visible 21, so the probe is 23 and pageStart is 20.
            // With $targetItem at index 3 in $items, the scroll target is 23. If $targetItem is
            // absent, indexOf gives -1 and the result is pageStart - 1. The result is never below 2.
            int scrollIndex = Math.max(list.indexOf(new Integer(this.$targetItem)) + pageStart, 2);
            // The launch uses an empty extra context and the default start mode, so the job runs
            // under $scope's own context. The launched job is not kept or awaited.
            kotlinx.coroutines.BuildersKt.launch(this.$scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> ScrollToItemCoroutineKt.scrollToItemCoroutine(this.$listState, scrollIndex, c));
        }
        return Unit.INSTANCE;
    }
}
