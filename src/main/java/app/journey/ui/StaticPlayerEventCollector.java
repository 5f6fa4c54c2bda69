package app.journey.ui;

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment;

import app.ui.model.NavigationEvent;

/**
 * Per-event block that forwards each NavigationEvent to the fragment's handleEvent.
 */
public final class StaticPlayerEventCollector extends O7.j_2 implements X7.d_2 {
    public Object event;
    public final StaticJourneyPlayerFragment fragment;

    public StaticPlayerEventCollector(StaticJourneyPlayerFragment staticJourneyPlayerFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.fragment = staticJourneyPlayerFragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        // A new instance per event ties that event to this one run, so concurrent collections
        // never share it.
        StaticPlayerEventCollector staticJourneyPlayerFragmentKt$handleEvent$1 = new StaticPlayerEventCollector(this.fragment, continuation);
        staticJourneyPlayerFragmentKt$handleEvent$1.event = obj;
        return staticJourneyPlayerFragmentKt$handleEvent$1;
    }

    @Override
    public final Object invoke(Object navigationEvent, Object continuation) {
        // The body runs at once and returns only after handleEvent has finished.
        StaticPlayerEventCollector staticJourneyPlayerFragmentKt$handleEvent$1 = (StaticPlayerEventCollector) create((NavigationEvent) navigationEvent, (M7.c_2) continuation);
        I7.z_2 unitValue = I7.z_2.a;
        staticJourneyPlayerFragmentKt$handleEvent$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineUtils = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        this.fragment.handleEvent((NavigationEvent) this.event);
        return I7.z_2.a;
    }
}
