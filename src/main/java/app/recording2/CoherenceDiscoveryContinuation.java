package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import app.coherence.CoherenceEngine;

/**
 * Publishes discovery chains from the coherence engine, or an empty list when loading fails.
 */
public final class CoherenceDiscoveryContinuation extends O7.j_2 implements X7.d_2 {

    public final MyContentViewModel viewModel;

    public CoherenceDiscoveryContinuation(MyContentViewModel myContentViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new CoherenceDiscoveryContinuation(this.viewModel, continuation);
    }

    /**
     * Makes a fresh copy per call. The scope argument is only cast, never stored.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((CoherenceDiscoveryContinuation) create((app.coroutine.scope.A_2) obj, (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
        return I7.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MyContentViewModel myContentViewModel = this.viewModel;
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // On any Exception the fallback value is published instead of the old chains. Errors are
        // not caught and still propagate.
        try {
            ((n8.n0_2) myContentViewModel._discoveryChains).j(null, CoherenceEngine.sliceOf(myContentViewModel.coherenceEngine, 10));
        } catch (Exception unused) {
            ((n8.n0_2) myContentViewModel._discoveryChains).j(null, J7.B.c);
        }
        return I7.z_2.a;
    }
}
