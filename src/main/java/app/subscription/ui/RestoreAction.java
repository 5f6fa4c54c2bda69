/*
 * Turns a RestorePurchaseViewModel and an action code into a no-argument callback: 0 resets email
 * recovery, 1 starts the automatic restore, and any other code dismisses.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RestoreAction implements Function0<Unit> {
    public final int action;
    public final RestorePurchaseViewModel viewModel;

    public RestoreAction(RestorePurchaseViewModel restorePurchaseViewModel, int i) {
        this.action = i;
        this.viewModel = restorePurchaseViewModel;
    }

    @Override
    public final Unit invoke() {
        switch (action) {
            case 0:
                resetEmailRecovery(this.viewModel);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.attemptAutomaticRestore();
                return Unit.INSTANCE;
            default:
                this.viewModel.onDismiss();
                return Unit.INSTANCE;
        }
    }

    /**
     * Only delegates to the view model. Case 0 goes through this helper, while the other cases
     * call the view model directly.
     */
    private static void resetEmailRecovery(RestorePurchaseViewModel restorePurchaseViewModel) {
        restorePurchaseViewModel.resetEmailRecovery();
    }
}
