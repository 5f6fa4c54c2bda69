package app.player.ui;

import app.coroutines.ContextualContinuation;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for saveCurrentPosition; result and label survive each suspension.
 */
public final class SavePositionContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final UnifiedPlaybackViewModel viewModel;

    public SavePositionContinuation(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation completion) {
        super(completion);
        this.viewModel = unifiedPlaybackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.saveCurrentPosition(this);
    }
}
