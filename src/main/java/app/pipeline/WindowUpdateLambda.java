/*
 * Suspend block that calls StaggeredPipeline.gcConsumedCycles once with the captured fromIndex and
 * toIndex. Each launch gets a fresh copy through create, and that copy completes with Unit without
 * suspending.
 */
package app.pipeline;

public final class WindowUpdateLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final StaggeredPipeline $pipeline;
    public final int $fromIndex;
    public final int $toIndex;

    public WindowUpdateLambda(StaggeredPipeline staggeredPipeline, int fromIndex, int toIndex, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$pipeline = staggeredPipeline;
        this.$fromIndex = fromIndex;
        this.$toIndex = toIndex;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The pipeline and both indexes are carried into the new instance unchanged, so every
        // launch covers the same range.
        return new WindowUpdateLambda(this.$pipeline, this.$fromIndex, this.$toIndex, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        WindowUpdateLambda windowUpdateLambda = (WindowUpdateLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        windowUpdateLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before gcConsumedCycles is reached.
        kotlin.ResultKt.throwOnFailure(obj);
        // Any Exception from gcConsumedCycles is dropped, so a failure there does not fail this
        // block. Errors are not caught and still propagate.
        try {
            this.$pipeline.gcConsumedCycles(this.$fromIndex, this.$toIndex);
        } catch (Exception unused) {
        }
        return kotlin.Unit.INSTANCE;
    }
}
