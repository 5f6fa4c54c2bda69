package app.pipeline;

public final class ErrorReportLambda extends O7.j_2 implements X7.d_2 {
    public final StaggeredPipeline $pipeline;
    public final Throwable $cause;

    public ErrorReportLambda(StaggeredPipeline staggeredPipeline, Throwable cause, M7.c_2 continuation) {
        super(2, continuation);
        this.$pipeline = staggeredPipeline;
        this.$cause = cause;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new ErrorReportLambda(this.$pipeline, this.$cause, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh copy carrying the same pipeline and cause, and runs it at once.
        ErrorReportLambda errorReportLambda = (ErrorReportLambda) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        errorReportLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // Only the logger is touched. If logger is null, this throws NullPointerException inside
        // the coroutine.
        this.$pipeline.logger.getClass();
        return I7.z_2.a;
    }
}
