package app.player.ui;

import app.coroutines.ArityLambda;
import app.util2.AppHelpers;
import com.dalsatro.app.player.UnifiedPlaybackViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function4;

import java.util.List;

/**
 * Four-argument suspend lambda (queue, current index, repeat mode, continuation) that answers
 * whether a next track exists.
 */
public final class NextTrackAvailableCheck extends ArityLambda implements Function4<Object, Object, Object, Object, Object> {
    public int I$0;
    public List L$0;
    public RepeatMode L$1;
    public final UnifiedPlaybackViewModel viewModel;

    public NextTrackAvailableCheck(UnifiedPlaybackViewModel unifiedPlaybackViewModel, Continuation continuation) {
        super(4, continuation);
        this.viewModel = unifiedPlaybackViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object value, Object obj3, Object obj4) {
        List list = (List) obj;
        int intValue = ((Number) value).intValue();
        RepeatMode repeatMode = (RepeatMode) obj3;
        Continuation continuation = (Continuation) obj4;
        // Each call gets a fresh instance, so the arguments of concurrent calls stay apart.
        NextTrackAvailableCheck anonymousClass1 = new NextTrackAvailableCheck(this.viewModel, continuation);
        anonymousClass1.L$0 = list;
        anonymousClass1.I$0 = intValue;
        anonymousClass1.L$1 = repeatMode;
        return anonymousClass1.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelpers.throwIfFailure(obj);
        List list = this.L$0;
        int i = this.I$0;
        RepeatMode repeatMode = this.L$1;
        // True exactly when nextQueueIndex finds an index; it completes without ever suspending.
        return Boolean.valueOf(this.viewModel.queueManager.nextQueueIndex(list, i, repeatMode) != null);
    }
}
