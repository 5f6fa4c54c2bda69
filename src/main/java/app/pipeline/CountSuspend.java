package app.pipeline;

import app.compose.ComposableFunction2;
import app.coroutine.scope.CoroutineScope;
import app.coroutines.ArityLambda;
import app.coroutines.impl.CoroutineSingletons;
import app.util2.AppHelpers;

/**
 * Coroutine body that captures owner, index, count and name. It finishes without suspending.
 */
public final class CountSuspend extends ArityLambda implements ComposableFunction2 {
    public final StaggeredPipeline owner;
    public final int index;
    public final int count;
    public final String name;

    public CountSuspend(StaggeredPipeline pipeline, int index, int count, String str, M7.c_2 continuation) {
        super(2, continuation);
        this.owner = pipeline;
        this.index = index;
        this.count = count;
        this.name = str;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        StaggeredPipeline pipeline = this.owner;
        // The scope argument is ignored. The new instance shares the same owner.
        return new CountSuspend(pipeline, this.index, this.count, this.name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CountSuspend task = (CountSuspend) create((CoroutineScope) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        // The result of invokeSuspend is discarded, and the unit value is always returned.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        // getClass() only forces a null check here. It throws NullPointerException if logger is
        // null.
        this.owner.logger.getClass();
        return I7.z_2.a;
    }
}
