/*
 * Reacts to a Boolean by writing two state flows of MyContentViewModel and then calling its
 * refresh methods. The Boolean moves from invoke through create into the selected field, and
 * invokeSuspend reads it from there.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentViewModel;

/**
 * Stores the bonus collections selection, marks the bonus preference as ready,
 * refreshes the bonus cards when selected and restores the open collection.
 */
public final class BonusRefreshContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only in create; an instance made by the constructor alone keeps the default false.
     */
    public boolean selected;
    public final MyContentViewModel viewModel;

    public BonusRefreshContinuation(MyContentViewModel myContentViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = myContentViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BonusRefreshContinuation bonusRefreshContinuation = new BonusRefreshContinuation(this.viewModel, continuation);
        // Unboxing throws NullPointerException for a null argument and ClassCastException for a
        // non-Boolean.
        bonusRefreshContinuation.selected = ((Boolean) obj).booleanValue();
        return bonusRefreshContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        ((BonusRefreshContinuation) create((Boolean) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both flows are written before either refresh call runs, so those methods already see the
        // new selection and a ready flag of true.
        boolean z = this.selected;
        MyContentViewModel myContentViewModel = this.viewModel;
        ((kotlinx.coroutines.flow.MutableStateFlow) myContentViewModel._bonusCollectionsSelected).setValue(Boolean.valueOf(z));
        ((kotlinx.coroutines.flow.MutableStateFlow) this.viewModel._bonusPreferenceReady).setValue(Boolean.TRUE);
        // Only true triggers refreshBonusCards, while restoreOpenCollectionIfNeeded runs for both
        // values. For example, false stores false, sets ready to true, skips the card refresh and
        // still restores.
        if (z) {
            this.viewModel.refreshBonusCards();
        }
        this.viewModel.restoreOpenCollectionIfNeeded();
        return kotlin.Unit.INSTANCE;
    }
}
