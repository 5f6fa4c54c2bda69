/*
 * Coroutine body that calls refreshTierAndBundles each time it is invoked with a Set. The set's
 * contents are ignored, so only the fact that it was invoked matters.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.Set;

public final class TierRefreshContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MyContentViewModel viewModel;

    public TierRefreshContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TierRefreshContinuation(this.viewModel, continuation);
    }

    /**
     * A non-Set argument fails the cast with ClassCastException, while null passes because casting
     * null succeeds. Each call runs a fresh instance and returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((TierRefreshContinuation) create((Set) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result given as the resume value is rethrown here before the refresh.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.refreshTierAndBundles();
        return kotlin.Unit.INSTANCE;
    }
}
