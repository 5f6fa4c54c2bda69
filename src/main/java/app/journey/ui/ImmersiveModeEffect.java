/*
 * Suspend lambda that maps each DynamicPlayerUiState to the fragment's immersive mode and its
 * keep-screen-on flag. While the playback status is ASSEMBLING, PLAYING or PAUSED, the fragment
 * enters immersive mode and keeps the screen on. Any other status exits immersive mode and clears
 * the flag. As with the other suspend lambdas here, invoke runs the work on a fresh copy made by
 * create.
 */
package app.journey.ui;

import app.ui.model.DynamicPlayerUiState;
import app.ui.model.PlaybackStatus;

import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImmersiveModeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final DynamicPlayerComposeFragment fragment;

    public ImmersiveModeEffect(DynamicPlayerComposeFragment dynamicPlayerComposeFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = dynamicPlayerComposeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ImmersiveModeEffect immersiveModeEffect = new ImmersiveModeEffect(this.fragment, continuation);
        immersiveModeEffect.state = obj;
        return immersiveModeEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImmersiveModeEffect) create((DynamicPlayerUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PlaybackStatus localPlaybackState = ((DynamicPlayerUiState) this.state).getPlaybackState();
        PlaybackStatus playbackState = PlaybackStatus.ASSEMBLING;
        // Paused counts as active, so pausing keeps the screen on; for example PAUSED takes this
        // branch, while a status outside these three takes the else branch.
        if (localPlaybackState == playbackState || localPlaybackState == PlaybackStatus.PLAYING || localPlaybackState == PlaybackStatus.PAUSED) {
            this.fragment.enterImmersiveMode();
            this.fragment.setKeepScreenOn(true);
        } else {
            this.fragment.exitImmersiveMode();
            this.fragment.setKeepScreenOn(false);
        }
        return Unit.INSTANCE;
    }
}
