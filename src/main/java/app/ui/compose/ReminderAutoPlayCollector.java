package app.ui.compose;

import app.reminder.ReminderUiState;
import com.dalsatro.app.fragments.ReminderFragment;

/**
 * Coroutine body run once for each ReminderUiState emitted; it starts or cancels the fragment's
 * pending auto-play.
 */
public final class ReminderAutoPlayCollector extends O7.j_2
        implements X7.d_2 {
    public Object state;
    public final ReminderFragment fragment;

    public ReminderAutoPlayCollector(ReminderFragment reminderFragment, M7.c_2 continuation) {
        super(2, continuation);
        this.fragment = reminderFragment;
    }

    @Override
    public final M7.c_2 create(Object value, M7.c_2 continuation) {
        ReminderAutoPlayCollector reminderAutoPlayCollector = new ReminderAutoPlayCollector(this.fragment, continuation);
        reminderAutoPlayCollector.state = value;
        return reminderAutoPlayCollector;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        ReminderAutoPlayCollector collector = (ReminderAutoPlayCollector) create((ReminderUiState) state, (M7.c_2) continuation);
        I7.z_2 unit = I7.z_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        ReminderUiState reminderUiState = (ReminderUiState) this.state;
        // A stopped state drops any pending auto-play and its content id, so the check below
        // cannot fire for that request.
        if (reminderUiState.stopped && this.fragment.pendingAutoPlay) {
            this.fragment.pendingAutoPlay = false;
            this.fragment.pendingContentId = null;
        }
        // Auto-play needs a loaded, non-empty list, a pending request and a ready service; until
        // then the request stays pending for a later state.
        if (!reminderUiState.loading && !reminderUiState.items.isEmpty() && this.fragment.pendingAutoPlay && this.fragment.serviceReady) {
            this.fragment.handlePendingAutoPlay();
        }
        return I7.z_2.a;
    }
}
