package app.pipeline;

import app.compose.ComposableFunction2;
import app.coroutine.scope.CoroutineScope;
import app.coroutines.ArityLambda;
import app.coroutines.impl.CoroutineSingletons;
import app.util2.AppHelpers;

/**
 * Coroutine body that captures owner, index, limit and name. It finishes without suspending.
 */
public final class GraphSyncSuspend extends ArityLambda implements ComposableFunction2 {
    public final NuggetAssembler owner;
    public final int index;
    public final int limit;
    public final String name;

    public GraphSyncSuspend(NuggetAssembler assembler, int index, int limit, String str, M7.c_2 continuation) {
        super(2, continuation);
        this.owner = assembler;
        this.index = index;
        this.limit = limit;
        this.name = str;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        NuggetAssembler assembler = this.owner;
        // The scope argument is ignored. The new instance shares the same owner.
        return new GraphSyncSuspend(assembler, this.index, this.limit, this.name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GraphSyncSuspend task = (GraphSyncSuspend) create((CoroutineScope) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        // The result of invokeSuspend is discarded, and the unit value is always returned.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        // getClass() only forces a null check here. It throws NullPointerException if logLevel is
        // null.
        this.owner.logLevel.getClass();
        return I7.z_2.a;
    }
}
