package app.journey.ui;

import com.dalsatro.app.journey.ui.android.JourneyLandingViewModel;

import app.ui.model.ContentState;

/**
 * Per-item block for a ContentState flow, holding the landing view model it was created for.
 */
public final class LandingEventCollector extends O7.j_2 implements X7.d_2 {
    public Object event;
    public final JourneyLandingViewModel this$0;

    public LandingEventCollector(JourneyLandingViewModel journeyLandingViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.this$0 = journeyLandingViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        // A new instance per item ties that item to this one run.
        LandingEventCollector journeyLandingViewModel$eventChannel$1 = new LandingEventCollector(this.this$0, continuation);
        journeyLandingViewModel$eventChannel$1.event = obj;
        return journeyLandingViewModel$eventChannel$1;
    }

    @Override
    public final Object invoke(Object contentState, Object continuation) {
        LandingEventCollector journeyLandingViewModel$eventChannel$1 = (LandingEventCollector) create((ContentState) contentState, (M7.c_2) continuation);
        I7.z_2 unitValue = I7.z_2.a;
        journeyLandingViewModel$eventChannel$1.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineUtils = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // The cast throws ClassCastException if the flow emits anything other than ContentState.
        ContentState theme = (ContentState) this.event;
        return I7.z_2.a;
    }
}
