package app.player.ui;

import app.coroutines.ContextualContinuation;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for getResumeState; result and label carry its state across a suspension.
 */
public final class ResumeStateContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final UnifiedPlaybackViewModel viewModel;

    public ResumeStateContinuation(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation completion) {
        super(completion);
        this.viewModel = unifiedPlaybackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.getResumeState(null, this);
    }
}
