/*
 * Wraps a Function0 as a coroutine body that calls it once and finishes with Unit without
 * suspending. invoke builds a fresh instance for the given continuation through create, then runs
 * invokeSuspend on it.
 */
package app.subscription.ui;

public final class InvokeActionSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 action;

    public InvokeActionSuspend(kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own instance that shares the same action; the value argument is
        // ignored.
        return new InvokeActionSuspend(this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InvokeActionSuspend) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result holds a failure, before the action runs.
        kotlin.ResultKt.throwOnFailure(result);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
