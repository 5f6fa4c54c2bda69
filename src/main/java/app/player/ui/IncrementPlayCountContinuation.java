package app.player.ui;

import app.coroutines.ContextualContinuation;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for incrementPlayCount; result and label hold its state between suspensions.
 */
public final class IncrementPlayCountContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final UnifiedPlaybackViewModel viewModel;

    public IncrementPlayCountContinuation(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation completion) {
        super(completion);
        this.viewModel = unifiedPlaybackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.incrementPlayCount(null, this);
    }
}
