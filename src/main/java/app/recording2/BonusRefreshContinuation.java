package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

/**
 * Stores the bonus collections selection, marks the bonus preference as ready,
 * refreshes the bonus cards when selected and restores the open collection.
 */
public final class BonusRefreshContinuation extends O7.j_2 implements X7.d_2 {
    public boolean selected;
    public final MyContentViewModel viewModel;

    public BonusRefreshContinuation(MyContentViewModel myContentViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        BonusRefreshContinuation bonusRefreshContinuation = new BonusRefreshContinuation(this.viewModel, continuation);
        bonusRefreshContinuation.selected = ((Boolean) obj).booleanValue();
        return bonusRefreshContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ((BonusRefreshContinuation) create((Boolean) obj, (M7.c_2) obj2)).invokeSuspend(I7.z_2.a);
        return I7.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(obj);
        // The selection is stored and ready is set to true before any refresh. Ready becomes true
        // on every call, selected or not.
        boolean z = this.selected;
        MyContentViewModel myContentViewModel = this.viewModel;
        ((n8.n0_2) myContentViewModel._bonusCollectionsSelected).j(null, Boolean.valueOf(z));
        ((n8.n0_2) this.viewModel._bonusPreferenceReady).j(null, Boolean.TRUE);
        // Bonus cards are refreshed only when the selection is true.
        if (z) {
            this.viewModel.refreshBonusCards();
        }
        // Runs on both paths, after any refresh.
        this.viewModel.restoreOpenCollectionIfNeeded();
        return I7.z_2.a;
    }
}
