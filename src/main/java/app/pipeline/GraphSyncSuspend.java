/*
 * Coroutine block that captures an assembler, an index, a limit and a name, and is run as a
 * scope-plus-continuation lambda. create copies these into a new instance for the supplied
 * continuation, and invoke runs that instance at once. After the failure check the body only
 * dereferences the assembler's logLevel, throwing NullPointerException if it is null, and reads
 * none of the other captured values.
 */
package app.pipeline;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.util2.AppHelpers;

public final class GraphSyncSuspend extends ArityLambda implements Function2<Object, Object, Object> {
    public final NuggetAssembler owner;
    public final int index;
    public final int limit;
    public final String name;

    public GraphSyncSuspend(NuggetAssembler assembler, int index, int limit, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = assembler;
        this.index = index;
        this.limit = limit;
        this.name = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        NuggetAssembler assembler = this.owner;
        return new GraphSyncSuspend(assembler, this.index, this.limit, this.name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GraphSyncSuspend task = (GraphSyncSuspend) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Returning Unit regardless of the task's result is correct only while invokeSuspend
        // cannot suspend.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        this.owner.logLevel.getClass();
        return kotlin.Unit.INSTANCE;
    }
}
