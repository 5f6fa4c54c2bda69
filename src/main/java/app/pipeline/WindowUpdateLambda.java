package app.pipeline;

/**
 * Coroutine body that calls gcConsumedCycles with the captured from and to indices.
 */
public final class WindowUpdateLambda extends O7.j_2 implements X7.d_2 {
    public final StaggeredPipeline $pipeline;
    public final int $fromIndex;
    public final int $toIndex;

    public WindowUpdateLambda(StaggeredPipeline staggeredPipeline, int fromIndex, int toIndex, M7.c_2 continuation) {
        super(2, continuation);
        this.$pipeline = staggeredPipeline;
        this.$fromIndex = fromIndex;
        this.$toIndex = toIndex;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new WindowUpdateLambda(this.$pipeline, this.$fromIndex, this.$toIndex, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh copy bound to the given continuation and runs it immediately.
        WindowUpdateLambda windowUpdateLambda = (WindowUpdateLambda) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        windowUpdateLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        try {
            // Any Exception from the cleanup is swallowed and unit is still returned. Errors are
            // not caught.
            this.$pipeline.gcConsumedCycles(this.$fromIndex, this.$toIndex);
        } catch (Exception unused) {
        }
        return I7.z_2.a;
    }
}
