/*
 * Runs once for each collected ReminderUiState and decides whether the ReminderFragment should
 * start its pending auto-play. create and invoke build a fresh instance holding that state and run
 * it at once. A stopped state cancels the pending request first, so the play check that follows
 * cannot fire for that same state.
 */
package app.ui.compose;

import app.reminder.ReminderUiState;
import com.dalsatro.app.fragments.ReminderFragment;

public final class ReminderAutoPlayCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object state;
    public final ReminderFragment fragment;

    public ReminderAutoPlayCollector(ReminderFragment reminderFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        ReminderAutoPlayCollector reminderAutoPlayCollector = new ReminderAutoPlayCollector(this.fragment, continuation);
        reminderAutoPlayCollector.state = value;
        return reminderAutoPlayCollector;
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        ReminderAutoPlayCollector collector = (ReminderAutoPlayCollector) create((ReminderUiState) state, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ReminderUiState reminderUiState = (ReminderUiState) this.state;
        // Example: with stopped true and pendingAutoPlay true, both the flag and the content id
        // are cleared, so the check below fails.
        if (reminderUiState.stopped && this.fragment.pendingAutoPlay) {
            this.fragment.pendingAutoPlay = false;
            this.fragment.pendingContentId = null;
        }
        // Play starts only when loading is finished, at least one item exists, a request is
        // pending and serviceReady is set; otherwise the request stays pending for a later state.
        if (!reminderUiState.loading && !reminderUiState.items.isEmpty() && this.fragment.pendingAutoPlay && this.fragment.serviceReady) {
            this.fragment.handlePendingAutoPlay();
        }
        return kotlin.Unit.INSTANCE;
    }
}
