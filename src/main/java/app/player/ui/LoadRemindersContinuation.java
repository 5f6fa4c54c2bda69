package app.player.ui;

import app.coroutines.ContextualContinuation;
import com.dalsatro.app.player.PlayerViewModel;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for loadReminders; result and label persist between suspensions.
 */
public final class LoadRemindersContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final PlayerViewModel viewModel;

    public LoadRemindersContinuation(PlayerViewModel playerViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadReminders(this);
    }
}
