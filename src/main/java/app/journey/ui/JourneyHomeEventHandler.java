/*
 * Coroutine body that forwards each UiEvent it receives to JourneyHomeFragment.handleEvent. create
 * builds a fresh instance holding the same fragment and stores the event in it. invoke calls
 * create and then runs invokeSuspend directly. invokeSuspend never suspends, so the event is
 * handled within the invoke call and Unit is returned.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.JourneyHomeFragment;

import app.ui.model.UiEvent;

public final class JourneyHomeEventHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set by create and read once in invokeSuspend. It is cast to UiEvent there.
     */
    public Object event;
    public final JourneyHomeFragment homeFragment;

    public JourneyHomeEventHandler(JourneyHomeFragment journeyHomeFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.homeFragment = journeyHomeFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        JourneyHomeEventHandler journeyHomeEventHandler = new JourneyHomeEventHandler(this.homeFragment, continuation);
        journeyHomeEventHandler.event = value;
        return journeyHomeEventHandler;
    }

    @Override
    public final Object invoke(Object uiEvent, Object continuation) {
        // A new instance per call gives each event its own event field, so one event never
        // overwrites another's.
        JourneyHomeEventHandler handler = (JourneyHomeEventHandler) create((UiEvent) uiEvent, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, it is rethrown here and the event is not handled.
        kotlin.ResultKt.throwOnFailure(result);
        this.homeFragment.handleEvent((UiEvent) this.event);
        return kotlin.Unit.INSTANCE;
    }
}
