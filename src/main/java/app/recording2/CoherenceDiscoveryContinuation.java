/*
 * Coroutine body that fills the view model's _discoveryChains flow from its coherence engine once
 * per invocation, writing a list on both the success path and the failure path.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import app.coherence.CoherenceEngine;

/**
 * Publishes discovery chains from the coherence engine, or an empty list when loading fails.
 */
public final class CoherenceDiscoveryContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MyContentViewModel viewModel;

    public CoherenceDiscoveryContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CoherenceDiscoveryContinuation(this.viewModel, continuation);
    }

    /**
     * The CoroutineScope argument is only cast and then dropped; the body depends on the view
     * model alone.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((CoherenceDiscoveryContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MyContentViewModel myContentViewModel = this.viewModel;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Any Exception thrown by firstIds is swallowed and an empty list is written instead, so a
        // failed load replaces earlier chains rather than leaving them. An Error is not caught and
        // propagates.
        try {
            ((kotlinx.coroutines.flow.MutableStateFlow) myContentViewModel._discoveryChains).setValue(myContentViewModel.coherenceEngine.firstIds(10));
        } catch (Exception unused) {
            ((kotlinx.coroutines.flow.MutableStateFlow) myContentViewModel._discoveryChains).setValue(kotlin.collections.CollectionsKt.emptyList());
        }
        return kotlin.Unit.INSTANCE;
    }
}
