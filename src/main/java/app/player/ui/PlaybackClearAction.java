package app.player.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/**
 * Ends playback and resets the content, the episode, the position, the queue and the index.
 */
public final class PlaybackClearAction extends ArityLambda implements Function2<Object, Object, Object> {
    public final UnifiedPlaybackViewModel this$0;

    public PlaybackClearAction(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = unifiedPlaybackViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackClearAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs on a fresh copy from create. The body never suspends, so Unit is returned directly.
        PlaybackClearAction anonymousClass1 = (PlaybackClearAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        anonymousClass1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        // The position saver is stopped before the position and queue fields below are reset.
        this.this$0.stopPositionSaver();
        PodcastEpisode podcastEpisode = this.this$0.currentPodcastEpisode;
        this.this$0.audioServiceOrchestrator.stop();
        ((kotlinx.coroutines.flow.MutableStateFlow) this.this$0._playbackState).setValue(IdleState.INSTANCE);
        ((kotlinx.coroutines.flow.MutableStateFlow) this.this$0._currentContent).setValue(null);
        // The content flow and the episode are both cleared, whatever they held before.
        this.this$0.currentPodcastEpisode = null;
        MutableStateFlow stateFlow = this.this$0._currentPosition;
        stateFlow.setValue(new Long(0L));
        MutableStateFlow stateFlow2 = this.this$0._queue;
        stateFlow2.setValue(EmptyList.INSTANCE);
        MutableStateFlow stateFlow3 = this.this$0._currentIndex;
        stateFlow3.setValue(new Integer(0));
        return Unit.INSTANCE;
    }
}
