package app.subscription.ui;

import androidx.compose.runtime.MutableState;

/**
 * One-shot coroutine that flips the captured state to true.
 */
public final class SetTrueCoroutine extends O7.j_2 implements X7.d_2 {
    public final MutableState state;

    public SetTrueCoroutine(MutableState mutableState, M7.c_2 continuation) {
        super(2, continuation);
        this.state = mutableState;
    }

    @Override // O7.j_2
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        // Builds a fresh instance per start, so runs never share a frame.
        return new SetTrueCoroutine(this.state, continuation);
    }

    @Override // X7.d_2
    public final Object invoke(Object scope, Object continuation) {
        return ((SetTrueCoroutine) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    @Override // O7.j_2
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        // This block never suspends, so the write happens on the first resume and completes at
        // once.
        this.state.setValue(Boolean.TRUE);
        return I7.z_2.a;
    }
}
