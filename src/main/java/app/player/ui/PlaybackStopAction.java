package app.player.ui;

import app.audio.playback.AudioEngine;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/**
 * Resumes the audio engine when one exists, then updates the playback state flow.
 */
public final class PlaybackStopAction extends ArityLambda implements Function2<Object, Object, Object> {
    public final UnifiedPlaybackViewModel this$0;

    public PlaybackStopAction(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = unifiedPlaybackViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackStopAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs on a fresh copy from create. Nothing suspends, so Unit is returned.
        PlaybackStopAction anonymousClass1 = (PlaybackStopAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        anonymousClass1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        AudioEngine audioEngine = this.this$0.audioServiceOrchestrator.audioEngine;
        // The engine may be absent; the state flow is still updated in that case.
        if (audioEngine != null) {
            audioEngine.resume();
        }
        ((MutableStateFlow) this.this$0._playbackState).setValue(PlayingState.INSTANCE);
        PodcastEpisode podcastEpisode = this.this$0.currentPodcastEpisode;
        return Unit.INSTANCE;
    }
}
