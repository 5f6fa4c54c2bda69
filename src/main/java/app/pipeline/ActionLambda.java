package app.pipeline;

/**
 * Coroutine body that runs one captured action and returns unit.
 */
public final class ActionLambda extends O7.j_2 implements X7.d_2 {
    public final X7.a_2 $action;

    public ActionLambda(X7.a_2 action, M7.c_2 continuation) {
        super(2, continuation);
        this.$action = action;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new ActionLambda(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh copy bound to the given continuation and runs it at once. The
        // result of that run is ignored.
        ActionLambda actionLambda = (ActionLambda) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        actionLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // The action's return value is discarded.
        this.$action.invoke();
        return I7.z_2.a;
    }
}
