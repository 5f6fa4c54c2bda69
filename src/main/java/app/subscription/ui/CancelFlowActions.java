/*
 * Binds one of seven cancel-flow operations on a CancelSubscriptionViewModel into a no-argument
 * callback, picked by an integer kind fixed at construction. Each invoke forwards one call to the
 * view model and returns Unit.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel;

public final class CancelFlowActions implements kotlin.jvm.functions.Function0 {
    /**
     * Kind 0 skips to Play management, 1 and 2 accept or decline the retention offer, 3 and 4
     * accept or decline the pause offer, and 5 confirms the cancel.
     */
    public final /* synthetic */ int kind;
    public final CancelSubscriptionViewModel viewModel;

    public /* synthetic */ CancelFlowActions(CancelSubscriptionViewModel cancelSubscriptionViewModel, int kind) {
        this.kind = kind;
        this.viewModel = cancelSubscriptionViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CancelSubscriptionViewModel cancelSubscriptionViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                cancelSubscriptionViewModel.skipToPlayManagement();
                return unit;
            case 1:
                cancelSubscriptionViewModel.acceptRetentionOffer();
                return unit;
            case 2:
                cancelSubscriptionViewModel.declineRetentionOffer();
                return unit;
            case 3:
                cancelSubscriptionViewModel.acceptPauseOffer();
                return unit;
            case 4:
                cancelSubscriptionViewModel.declinePauseOffer();
                return unit;
            case 5:
                cancelSubscriptionViewModel.confirmCancel();
                return unit;
            // Any kind outside 0 to 5, including negative values, dismisses rather than failing.
            default:
                cancelSubscriptionViewModel.dismiss();
                return unit;
        }
    }
}
