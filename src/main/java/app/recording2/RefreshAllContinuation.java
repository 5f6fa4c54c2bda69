package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

public final class RefreshAllContinuation extends O7.j_2 implements X7.d_2 {

    public final MyContentViewModel viewModel;

    public RefreshAllContinuation(MyContentViewModel myContentViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        RefreshAllContinuation refreshAllContinuation = new RefreshAllContinuation(this.viewModel, continuation);
        ((Number) obj).intValue();
        return refreshAllContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((RefreshAllContinuation) create(Integer.valueOf(((Number) obj).intValue()), (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
        return I7.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        MyContentViewModel myContentViewModel = this.viewModel;
        // The cache is cleared before both refreshes so that neither can start from old cached
        // bundles.
        myContentViewModel.bundleRepository.invalidateCache();
        myContentViewModel.refreshTierAndBundles();
        myContentViewModel.loadAll();
        return I7.z_2.a;
    }
}
