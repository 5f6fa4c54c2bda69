package app.subscription.ui;

import androidx.compose.runtime.MutableState;

public final class SetValueIfNotBlankSuspend extends O7.j_2 implements X7.d_2 {
    public final int $count;
    public final String $text;
    public final MutableState $valueState;

    public SetValueIfNotBlankSuspend(int count, String text, MutableState valueState, M7.c_2 continuation) {
        super(2, continuation);
        this.$count = count;
        this.$text = text;
        this.$valueState = valueState;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        return new SetValueIfNotBlankSuspend(this.$count, this.$text, this.$valueState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetValueIfNotBlankSuspend) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation)).invokeSuspend(I7.z_2.a);
    }

    /**
     * Writes the state at most once per run and never suspends. The state stays unchanged when
     * count is zero or negative, or when g8.p_2.X0 returns true for the text.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        int count = this.$count;
        I7.z_2 unit = I7.z_2.a;
        if (count <= 0 || g8.p_2.X0(this.$text)) {
            return unit;
        }
        this.$valueState.setValue(this.$text);
        return unit;
    }
}
