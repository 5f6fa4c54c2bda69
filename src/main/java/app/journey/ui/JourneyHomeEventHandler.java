package app.journey.ui;

import com.dalsatro.app.journey.ui.android.JourneyHomeFragment;

import app.ui.model.UiEvent;

/**
 * Forwards each UI event from a flow to the home fragment.
 */
public final class JourneyHomeEventHandler extends O7.j_2 implements X7.d_2 {
    public Object event;
    public final JourneyHomeFragment homeFragment;

    public JourneyHomeEventHandler(JourneyHomeFragment journeyHomeFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.homeFragment = journeyHomeFragment;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        // Each event gets a fresh handler, so events never share state.
        JourneyHomeEventHandler journeyHomeEventHandler = new JourneyHomeEventHandler(this.homeFragment, continuation);
        journeyHomeEventHandler.event = value;
        return journeyHomeEventHandler;
    }

    @Override
    public final Object invoke(Object uiEvent, Object continuation) {
        JourneyHomeEventHandler handler = (JourneyHomeEventHandler) create((UiEvent) uiEvent, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        // Runs right away without suspending. handleEvent has finished before invoke returns.
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        this.homeFragment.handleEvent((UiEvent) this.event);
        return I7.z_2.a;
    }
}
