/*
 * Coroutine lambda that forwards each UiAction it receives to the fragment's handleEvent. invoke
 * passes the action to create, which stores it in L$0 of a fresh instance. invokeSuspend on that
 * instance reads the action back and hands it on without suspending.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.SessionSummaryFragment;

import app.ui.model.UiAction;

public final class SessionEventHandler
extends kotlin.coroutines.jvm.internal.SuspendLambda
implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Holds the action for one run. Only create sets it, so invokeSuspend on an instance not made
     * through create reads null.
     */
    public Object L$0;
    public final SessionSummaryFragment $fragment;

    public SessionEventHandler(SessionSummaryFragment fragment, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.$fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation2) {
        SessionEventHandler sessionEventHandler = new SessionEventHandler(this.$fragment, continuation2);
        sessionEventHandler.L$0 = object;
        return sessionEventHandler;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each action gets its own instance, so two actions never share the L$0 slot.
        SessionEventHandler sessionEventHandler = (SessionEventHandler)this.create((UiAction)object, (kotlin.coroutines.Continuation)object2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        sessionEventHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        final UiAction uiAction = (UiAction)this.L$0;
        this.$fragment.handleEvent(uiAction);
        return kotlin.Unit.INSTANCE;
    }
}
