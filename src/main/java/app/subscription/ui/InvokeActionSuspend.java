package app.subscription.ui;

public final class InvokeActionSuspend extends O7.j_2 implements X7.d_2 {
    public final X7.a_2 action;

    public InvokeActionSuspend(X7.a_2 action, M7.c_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        return new InvokeActionSuspend(this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InvokeActionSuspend) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    /**
     * Runs the action once per start, with no suspension point. An exception from the action
     * propagates out of the coroutine.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        this.action.invoke();
        return I7.z_2.a;
    }
}
