/*
 * Suspend block launched with a pipeline and a Throwable. Each launch gets a fresh copy through
 * create, and that copy runs once and completes with Unit without suspending.
 */
package app.pipeline;

public final class ErrorReportLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final StaggeredPipeline $pipeline;
    public final Throwable $cause;

    public ErrorReportLambda(StaggeredPipeline staggeredPipeline, Throwable cause, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$pipeline = staggeredPipeline;
        this.$cause = cause;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ErrorReportLambda(this.$pipeline, this.$cause, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The captured pipeline and cause are carried into the new instance; nothing is shared
        // between launches except those two references.
        ErrorReportLambda errorReportLambda = (ErrorReportLambda) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        errorReportLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value carrying a failure is rethrown before the logger is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        // getClass works here as a null check on logger: a null logger makes the block throw
        // NullPointerException instead of returning Unit.
        this.$pipeline.logger.getClass();
        return kotlin.Unit.INSTANCE;
    }
}
