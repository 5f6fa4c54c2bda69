package app.player.ui2;

import kotlin.jvm.functions.Function2;
import app.content3.PlayerContent;
import app.coroutines.ArityLambda;
import app.player.ui.StoppedState;
import app.util2.AppHelpers;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import com.dalsatro.app.player.ui.PlayerHubFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Suspend lambda that resumes playback of source at position, with StoppedState as the third
 * argument to resumeFrom.
 */
public final class PlayerHubResumeContinuation extends ArityLambda implements Function2 {
    public final PlayerHubFragment fragment;
    public final PlayerContent source;
    public final long position;

    public PlayerHubResumeContinuation(PlayerHubFragment playerHubFragment, PlayerContent playerContent, long j, Continuation continuation) {
        super(2, continuation);
        this.fragment = playerHubFragment;
        this.source = playerContent;
        this.position = j;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies all three captured values into a fresh instance for each run. The value argument
        // is ignored.
        return new PlayerHubResumeContinuation(this.fragment, this.source, this.position, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        PlayerHubResumeContinuation playerHubResumeContinuation = (PlayerHubResumeContinuation) create(value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is dropped and Unit is returned directly.
        playerHubResumeContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure($result);
        UnifiedPlaybackViewModel unifiedPlaybackViewModel = this.fragment.getUnifiedPlaybackViewModel();
        // The view model is fetched when the body runs, not when the lambda is created. The
        // position is passed through unchanged.
        unifiedPlaybackViewModel.resumeFrom(this.source, this.position, StoppedState.INSTANCE);
        return Unit.INSTANCE;
    }
}
