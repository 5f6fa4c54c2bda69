/*
 * Passes the captured index to a callback, but only when the lazy list is not scrolling and that
 * index differs from the target index. Like the other effects here, invoke creates a fresh
 * instance through create and runs its body to completion without suspending. The body only reads
 * the list state and never scrolls it.
 */
package app.alarm.ui;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ScrollIndexEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1<? super Integer, Unit> $onIndexChange;
    public final int $targetIndex;
    public final LazyListState $listState;
    public final int $index;

    public ScrollIndexEffect(LazyListState $listState, int $index, int $targetIndex, Function1<? super Integer, Unit> $onIndexChange, Continuation $completion) {
        super(2, $completion);
        this.$listState = $listState;
        this.$index = $index;
        this.$targetIndex = $targetIndex;
        this.$onIndexChange = $onIndexChange;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScrollIndexEffect(this.$listState, this.$index, this.$targetIndex, this.$onIndexChange, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ScrollIndexEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // While a scroll is in progress nothing is reported. Example: with $index 4, $targetIndex
        // 7 and no scroll running, the callback gets 4. With $index 7 it gets nothing.
        if (!this.$listState.isScrollInProgress() && this.$index != this.$targetIndex) {
            this.$onIndexChange.invoke(new Integer(this.$index));
        }
        return Unit.INSTANCE;
    }
}
