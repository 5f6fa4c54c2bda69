package app.journey.ui;

import com.dalsatro.app.journey.ui.android.JourneyLandingFragment;

import app.ui.model.JourneyLandingEvent;

/**
 * Per-event block that forwards each JourneyLandingEvent to the fragment's handleEvent.
 */
public final class HandleEventCollector extends O7.j_2 implements X7.d_2 {
    public Object event;
    public final JourneyLandingFragment fragment;

    public HandleEventCollector(JourneyLandingFragment journeyLandingFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.fragment = journeyLandingFragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        // A new instance per event ties that event to this one run, so collections never share the
        // event field.
        HandleEventCollector journeyLandingFragmentKt$handleEvent$1 = new HandleEventCollector(this.fragment, continuation);
        journeyLandingFragmentKt$handleEvent$1.event = obj;
        return journeyLandingFragmentKt$handleEvent$1;
    }

    @Override
    public final Object invoke(Object jourey_events, Object continuation) {
        // Runs the body straight away. handleEvent is called without a suspension point, so this
        // returns only after the event is handled.
        HandleEventCollector journeyLandingFragmentKt$handleEvent$1 = (HandleEventCollector) create((JourneyLandingEvent) jourey_events, (M7.c_2) continuation);
        I7.z_2 unitValue = I7.z_2.a;
        journeyLandingFragmentKt$handleEvent$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineUtils = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        this.fragment.handleEvent((JourneyLandingEvent) this.event);
        return I7.z_2.a;
    }
}
