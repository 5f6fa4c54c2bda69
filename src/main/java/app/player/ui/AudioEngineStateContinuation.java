package app.player.ui;

import app.coroutines.ContextualContinuation;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.coroutines.Continuation;

/**
 * Resumption frame for observeAudioEngineState; result and label persist across suspensions.
 */
public final class AudioEngineStateContinuation extends ContextualContinuation {
    public Object result;
    public int label;
    public final UnifiedPlaybackViewModel viewModel;

    public AudioEngineStateContinuation(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = unifiedPlaybackViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the callee this frame is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.observeAudioEngineState(this);
    }
}
