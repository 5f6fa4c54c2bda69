/*
 * Coroutine body for a Compose effect that, when a boolean state reads true, marks a dialog as
 * shown and then runs a callback. create copies the three captured values into a new instance
 * bound to the given continuation, and invoke builds that instance and runs its body at once. The
 * body never suspends, so one call does all the work.
 */
package app.quickplay;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class AutoHideEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 action;
    public final State trigger;
    public final MutableState visible;

    public AutoHideEffect(kotlin.jvm.functions.Function0 action, State state, MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.trigger = state;
        this.visible = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AutoHideEffect(this.action, this.trigger, this.visible, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AutoHideEffect effect = (AutoHideEffect) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The trigger is read once per run. Only when it is true is visible set to true, and that
        // happens before the action runs, so the action sees the dialog already marked shown. A
        // false value leaves both untouched.
        if (((Boolean) this.trigger.getValue()).booleanValue()) {
            QuickPlayComposeKt.setDialogShown(this.visible, true);
            this.action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
