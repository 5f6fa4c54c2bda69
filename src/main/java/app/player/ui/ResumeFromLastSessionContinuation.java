package app.player.ui;

import app.coroutines.ContextualContinuation;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for resumePlaybackFromLastSession, keeping result and label between
 * suspensions.
 */
public final class ResumeFromLastSessionContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final UnifiedPlaybackViewModel viewModel;

    public ResumeFromLastSessionContinuation(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation completion) {
        super(completion);
        this.viewModel = unifiedPlaybackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resumePlaybackFromLastSession(this);
    }
}
