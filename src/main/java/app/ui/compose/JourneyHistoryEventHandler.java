package app.ui.compose;

import com.dalsatro.app.fragments.JourneyHistoryFragment;

import app.progress.NavigationEvent;

/**
 * Forwards each NavigationEvent emitted to it to JourneyHistoryFragment.handleEvent.
 */
public final class JourneyHistoryEventHandler extends O7.j_2 implements X7.d_2 {
    public final JourneyHistoryFragment journeyFragment;

    public JourneyHistoryEventHandler(JourneyHistoryFragment journeyHistoryFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.journeyFragment = journeyHistoryFragment;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        JourneyHistoryEventHandler journeyHistoryEventHandler = new JourneyHistoryEventHandler(this.journeyFragment, continuation);
        // Each emission gets its own instance that holds that value.
        journeyHistoryEventHandler.emittedValue = obj;
        return journeyHistoryEventHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        JourneyHistoryEventHandler journeyHistoryEventHandler = (JourneyHistoryEventHandler) create((NavigationEvent) obj, (M7.c_2) obj2);
        I7.z_2 unit = I7.z_2.a;
        // The body runs at once and unit is returned, and nothing in it suspends.
        journeyHistoryEventHandler.invokeSuspend(unit);
        return unit;
    }

    public Object emittedValue;
    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutine_suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        NavigationEvent event = (NavigationEvent) this.emittedValue;
        // The event is passed on unchanged, null included.
        this.journeyFragment.handleEvent(event);
        return I7.z_2.a;
    }
}
