/*
 * Coroutine block that carries a pipeline, an index, a count and a name, and is run as a
 * scope-plus-continuation lambda. create copies all four captured values into a new instance for
 * the given continuation, and invoke then runs that instance at once. The body does no counting
 * itself: after the failure check it only dereferences the pipeline's logger, which throws
 * NullPointerException if the logger is null, and reads none of the other captured values.
 */
package app.pipeline;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.util2.AppHelpers;

public final class CountSuspend extends ArityLambda implements Function2<Object, Object, Object> {
    public final StaggeredPipeline owner;
    public final int index;
    public final int count;
    public final String name;

    public CountSuspend(StaggeredPipeline pipeline, int index, int count, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = pipeline;
        this.index = index;
        this.count = count;
        this.name = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        StaggeredPipeline pipeline = this.owner;
        return new CountSuspend(pipeline, this.index, this.count, this.name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CountSuspend task = (CountSuspend) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Dropping the task's return value and returning Unit holds only because invokeSuspend
        // never suspends.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        this.owner.logger.getClass();
        return kotlin.Unit.INSTANCE;
    }
}
