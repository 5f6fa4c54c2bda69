/*
 * Works in three steps. create copies the callback into a fresh instance bound to the given
 * continuation. invoke calls create with the scope and continuation, then runs invokeSuspend on
 * the copy. invokeSuspend does the dispatch. The scope argument is only cast and is never read.
 */
package app.journey.ui;

import app.ui.model.TapEvent;

import kotlin.jvm.functions.Function1;

/**
 * Coroutine body that sends TapEvent.PhoneAdShown to $onAction once each time it runs. It never suspends.
 */
public final class ActionDispatchCoroutine
extends kotlin.coroutines.jvm.internal.SuspendLambda
implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Function1 $onAction;

    public ActionDispatchCoroutine(Function1 function1, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.$onAction = function1;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation2) {
        return new ActionDispatchCoroutine(this.$onAction, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call gets a new instance, so a run never touches the instance that only serves as
        // the template holding the callback.
        ActionDispatchCoroutine actionDispatchCoroutine = (ActionDispatchCoroutine)this.create((kotlinx.coroutines.CoroutineScope)object, (kotlin.coroutines.Continuation)object2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        actionDispatchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the value it resumes with is a failed Result. invoke always passes Unit,
        // so this never throws on that path.
        kotlin.ResultKt.throwOnFailure(object);
        TapEvent uiAction = TapEvent.PhoneAdShown.INSTANCE;
        this.$onAction.invoke(uiAction);
        return kotlin.Unit.INSTANCE;
    }
}
