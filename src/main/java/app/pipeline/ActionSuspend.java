/*
 * Wraps a no-argument action as a two-argument coroutine block that takes a scope and a
 * continuation and runs the action once. invoke builds a fresh copy bound to the given
 * continuation through create, then drives invokeSuspend directly. Because invokeSuspend never
 * returns a suspension marker, the action finishes within the invoke call.
 */
package app.pipeline;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.util2.AppHelpers;

public final class ActionSuspend extends ArityLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public ActionSuspend(Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ActionSuspend(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionSuspend task = (ActionSuspend) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is discarded, so callers always get Unit back whatever the
        // action did.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
