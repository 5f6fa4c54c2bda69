/*
 * Coroutine body that reloads bundles and then all content of MyContentViewModel each time it is
 * invoked with a number. The number itself is never used.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

public final class RefreshAllContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MyContentViewModel viewModel;

    public RefreshAllContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = myContentViewModel;
    }

    /**
     * create unboxes the argument and discards it, so a null or non-Number argument fails there
     * while its value has no effect.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        RefreshAllContinuation refreshAllContinuation = new RefreshAllContinuation(this.viewModel, continuation);
        ((Number) obj).intValue();
        return refreshAllContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((RefreshAllContinuation) create(Integer.valueOf(((Number) obj).intValue()), (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MyContentViewModel myContentViewModel = this.viewModel;
        // The order matters: the repository loads bundles first, then refreshTierAndBundles and
        // loadAll run, so both of them run after the bundle load has returned.
        myContentViewModel.bundleRepository.loadBundles();
        myContentViewModel.refreshTierAndBundles();
        myContentViewModel.loadAll();
        return kotlin.Unit.INSTANCE;
    }
}
