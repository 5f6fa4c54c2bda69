/*
 * A suspend lambda that sets a Compose MutableState to true when it runs, without ever suspending.
 * create builds a fresh copy around the same state for each continuation, and invoke runs that
 * copy at once with Unit.
 */
package app.subscription.ui;

import androidx.compose.runtime.MutableState;

public final class SetTrueCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MutableState state;

    public SetTrueCoroutine(MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Every call returns a new object, so each run has its own continuation while all runs
        // write the same state.
        return new SetTrueCoroutine(this.state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((SetTrueCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the state is not set in that case.
        kotlin.ResultKt.throwOnFailure(result);
        // Writing a MutableState invalidates the composables that read it, so they recompose with
        // true.
        this.state.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
