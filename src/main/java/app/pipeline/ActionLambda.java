/*
 * Wraps a no-argument callback as a two-argument suspend block that can be launched in a coroutine
 * scope. Each launch gets its own copy through create, and that copy runs the callback once and
 * completes with Unit without suspending.
 */
package app.pipeline;

public final class ActionLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 $action;

    public ActionLambda(kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$action = action;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ActionLambda(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Only the captured callback is reused; a new instance is built for each invocation.
        ActionLambda actionLambda = (ActionLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        actionLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value carrying a failure is rethrown here, so the callback does not run after a
        // failed resume.
        kotlin.ResultKt.throwOnFailure(obj);
        this.$action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
