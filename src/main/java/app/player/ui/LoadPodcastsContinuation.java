package app.player.ui;

import app.coroutines.ContextualContinuation;
import com.dalsatro.app.player.PlayerViewModel;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for loadPodcasts; result and label persist between suspensions.
 */
public final class LoadPodcastsContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final PlayerViewModel viewModel;

    public LoadPodcastsContinuation(PlayerViewModel playerViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadPodcasts(this);
    }
}
