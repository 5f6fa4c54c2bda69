package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

import java.util.Set;

public final class TierRefreshContinuation extends O7.j_2 implements X7.d_2 {

    public final MyContentViewModel viewModel;

    public TierRefreshContinuation(MyContentViewModel myContentViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new TierRefreshContinuation(this.viewModel, continuation);
    }

    /**
     * The Set is only cast, so any emitted set, empty or not, triggers one refresh of tier and
     * bundles.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((TierRefreshContinuation) create((Set) obj, (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
        return I7.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        this.viewModel.refreshTierAndBundles();
        return I7.z_2.a;
    }
}
