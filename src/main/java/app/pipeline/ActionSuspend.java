package app.pipeline;

import app.compose.ComposableFunction0;
import app.compose.ComposableFunction2;
import app.coroutine.scope.CoroutineScope;
import app.coroutines.ArityLambda;
import app.coroutines.impl.CoroutineSingletons;
import app.util2.AppHelpers;

/**
 * Coroutine body that runs the captured action once and finishes without suspending.
 */
public final class ActionSuspend extends ArityLambda implements ComposableFunction2 {
    public final ComposableFunction0 action;

    public ActionSuspend(ComposableFunction0 action, M7.c_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        // The scope argument is ignored. The same action reference is reused.
        return new ActionSuspend(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionSuspend task = (ActionSuspend) create((CoroutineScope) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        task.invokeSuspend(unit);
        // Always returns the unit value, whatever invokeSuspend produced.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        // Any exception thrown by the action propagates out of invokeSuspend.
        this.action.invoke();
        return I7.z_2.a;
    }
}
