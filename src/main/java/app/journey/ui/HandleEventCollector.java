/*
 * Suspend lambda that forwards each JourneyLandingEvent it receives to
 * JourneyLandingFragment.handleEvent. create makes a copy bound to the same fragment and stores
 * the incoming event in the event field. invoke runs that copy straight away, and invokeSuspend
 * casts the field back and hands it over. Nothing in the body suspends.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.JourneyLandingFragment;

import app.ui.model.JourneyLandingEvent;

public final class HandleEventCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final JourneyLandingFragment fragment;

    public HandleEventCollector(JourneyLandingFragment journeyLandingFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = journeyLandingFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        HandleEventCollector journeyLandingFragmentKt$handleEvent$1 = new HandleEventCollector(this.fragment, continuation);
        journeyLandingFragmentKt$handleEvent$1.event = obj;
        return journeyLandingFragmentKt$handleEvent$1;
    }

    @Override
    public final Object invoke(Object jourey_events, Object continuation) {
        // A new instance is made for each event, so each event lives in its own object and calls
        // do not overwrite one another's event field.
        HandleEventCollector journeyLandingFragmentKt$handleEvent$1 = (HandleEventCollector) create((JourneyLandingEvent) jourey_events, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        journeyLandingFragmentKt$handleEvent$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineUtils = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, before the event is handled.
        kotlin.ResultKt.throwOnFailure(obj);
        this.fragment.handleEvent((JourneyLandingEvent) this.event);
        return kotlin.Unit.INSTANCE;
    }
}
