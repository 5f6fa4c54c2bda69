package app.journey.ui;

import app.ui.model.UiActionCase29;

import kotlin.jvm.functions.Function1;

/**
 * Coroutine body that sends UiActionCase29 to $onAction once each time it runs. It never suspends.
 */
public final class ActionDispatchCoroutine
extends O7.j_2
implements X7.d_2 {
    public final Function1 $onAction;

    public ActionDispatchCoroutine(Function1 function1, M7.c_2 continuation2) {
        this.$onAction = function1;
        super(2, continuation2);
    }

    @Override
    public final M7.c_2 create(Object object, M7.c_2 continuation2) {
        // The scope argument is ignored. Each run gets a fresh instance holding the same callback.
        return new ActionDispatchCoroutine(this.$onAction, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ActionDispatchCoroutine actionDispatchCoroutine = (ActionDispatchCoroutine)this.create((app.coroutine.scope.A_2)object, (M7.c_2)object2);
        I7.z_2 unit = I7.z_2.a;
        actionDispatchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(object);
        UiActionCase29 uiAction = UiActionCase29.INSTANCE;
        // The action is a shared singleton, so each dispatch passes the identical object.
        this.$onAction.invoke(uiAction);
        return I7.z_2.a;
    }
}
