package app.quickplay;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Effect body that runs once per launch. The trigger, the action and the visible flag are
 * captured, and create copies them into a fresh instance for each run.
 */
public final class AutoHideEffect extends O7.j_2 implements X7.d_2 {
    public final X7.a_2 action;
    public final State trigger;
    public final MutableState visible;

    public AutoHideEffect(X7.a_2 action, State state, MutableState mutableState, M7.c_2 continuation) {
        super(2, continuation);
        this.action = action;
        this.trigger = state;
        this.visible = mutableState;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new AutoHideEffect(this.action, this.trigger, this.visible, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AutoHideEffect effect = (AutoHideEffect) create((app.coroutine.scope.A_2) scope, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        // The body never suspends, so invoke runs it to the end and returns straight away.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // Nothing happens while trigger reads false. When it reads true, the dialog is marked
        // shown before action runs.
        if (((Boolean) this.trigger.getValue()).booleanValue()) {
            QuickPlayComposeKt.setDialogShown(this.visible, true);
            this.action.invoke();
        }
        return I7.z_2.a;
    }
}
