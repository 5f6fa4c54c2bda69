/*
 * Keeps the suspended state of PlayerViewModel.observeAudioEngineState, storing each resumed
 * result and re-entering that method with itself.
 */
package app.player.ui;

import com.dalsatro.app.player.PlayerViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayerAudioEngineStateContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final PlayerViewModel viewModel;

    public PlayerAudioEngineStateContinuation(PlayerViewModel playerViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the continuation as resumed so the suspend function picks up its saved state.
        this.stateFlags |= Integer.MIN_VALUE;
        // Passing this same object back lets the method read result and stateFlags and continue
        // from its last suspension point.
        return this.viewModel.observeAudioEngineState(this);
    }
}
