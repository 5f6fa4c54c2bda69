package app.journey.ui;

import com.dalsatro.app.journey.ui.android.SessionSummaryFragment;

import app.ui.model.UiAction;

/**
 * Coroutine body that forwards each UiAction it receives to the fragment's handleEvent.
 */
public final class SessionEventHandler
extends O7.j_2
implements X7.d_2 {
    public Object L$0;
    public final SessionSummaryFragment $fragment;

    public SessionEventHandler(SessionSummaryFragment fragment, M7.c_2 continuation2) {
        this.$fragment = fragment;
        super(2, continuation2);
    }

    @Override
    public final M7.c_2 create(Object object, M7.c_2 continuation2) {
        SessionEventHandler sessionEventHandler = new SessionEventHandler(this.$fragment, continuation2);
        // The incoming action is stored in L$0 because invokeSuspend gets no action argument and
        // reads it back from there.
        sessionEventHandler.L$0 = object;
        return sessionEventHandler;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        SessionEventHandler sessionEventHandler = (SessionEventHandler)this.create((UiAction)object, (M7.c_2)object2);
        I7.z_2 unit = I7.z_2.a;
        sessionEventHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The body has no suspension point, so it always finishes in a single pass.
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(object);
        final UiAction uiAction = (UiAction)this.L$0;
        this.$fragment.handleEvent(uiAction);
        return I7.z_2.a;
    }
}
