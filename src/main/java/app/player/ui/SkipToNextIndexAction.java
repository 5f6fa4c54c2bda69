package app.player.ui;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ArityLambda;
import app.util2.AppHelpers;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Moves playback to the next queue index chosen from the queue, the current index and the repeat
 * mode.
 */
public final class SkipToNextIndexAction extends ArityLambda implements Function2<Object, Object, Object> {
    public final UnifiedPlaybackViewModel this$0;

    public SkipToNextIndexAction(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = unifiedPlaybackViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SkipToNextIndexAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs on a fresh copy from create. The body never suspends, so Unit is returned directly.
        SkipToNextIndexAction anonymousClass1 = (SkipToNextIndexAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        anonymousClass1.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        // The three flows are read one after another, not as a single snapshot.
        Integer queueNextIndex = this.this$0.queueManager.nextQueueIndex((List) ((MutableStateFlow) this.this$0._queue).getValue(), ((Number) ((MutableStateFlow) this.this$0._currentIndex).getValue()).intValue(), (RepeatMode) ((MutableStateFlow) this.this$0._repeatMode).getValue());
        // A null index means there is no next track, so nothing changes.
        if (queueNextIndex != null) {
            this.this$0.skipToIndex(queueNextIndex.intValue());
        }
        return Unit.INSTANCE;
    }
}
