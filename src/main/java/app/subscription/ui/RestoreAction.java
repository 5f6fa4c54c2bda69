package app.subscription.ui;

import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel;

import core.UnitValue;
import functions.ComposableFunction0;

/**
 * Action 0 resets email recovery, 1 attempts an automatic restore, and any other value dismisses.
 */
public final class RestoreAction implements ComposableFunction0 {
    public final int action;
    public final RestorePurchaseViewModel viewModel;

    public RestoreAction(RestorePurchaseViewModel restorePurchaseViewModel, int i) {
        this.action = i;
        this.viewModel = restorePurchaseViewModel;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                resetEmailRecovery(this.viewModel);
                return UnitValue.INSTANCE;
            case 1:
                this.viewModel.attemptAutomaticRestore();
                return UnitValue.INSTANCE;
            default:
                this.viewModel.onDismiss();
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Routes the reset through a named helper, matching the other branches.
     */
    private static void resetEmailRecovery(RestorePurchaseViewModel restorePurchaseViewModel) {
        restorePurchaseViewModel.resetEmailRecovery();
    }
}
