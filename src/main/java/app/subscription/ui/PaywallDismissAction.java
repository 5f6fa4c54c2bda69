/*
 * Wraps a purchase-and-dismiss step in a no-argument callback so it can be handed to a click
 * handler. The constructor stores the product, view model and fragment, and invoke forwards them
 * unchanged on each call.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.PaywallDialogFragment;
import com.dalsatro.app.subscription.ui.android.SubscriptionViewModel;

import app.billing.SubscriptionProduct;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * A click action that hands the view model, the dialog fragment and the chosen product to
 * PaywallDialogContent.purchaseAndDismiss.
 */
public final class PaywallDismissAction implements Function0 {
    public final int $selector;
    public final SubscriptionProduct $stateHolder$inlined;
    public final SubscriptionViewModel $viewModel$inlined;
    public final PaywallDialogFragment $this_Button;

    /**
     * Arguments arrive as product, view model, fragment, selector. invoke passes them on as view
     * model, fragment, product.
     */
    public PaywallDismissAction(SubscriptionProduct subscriptionProduct, SubscriptionViewModel subscriptionViewModel, PaywallDialogFragment paywallDialogFragment, int i) {
        this.$selector = i;
        this.$stateHolder$inlined = subscriptionProduct;
        this.$viewModel$inlined = subscriptionViewModel;
        this.$this_Button = paywallDialogFragment;
    }

    @Override
    public final Object invoke() {
        // Each of the three branches makes the same call and returns Unit, so any selector value
        // gives the same result.
        switch (this.$selector) {
            case 0:
                PaywallDialogContentKt.purchaseAndDismiss(this.$viewModel$inlined, this.$this_Button, this.$stateHolder$inlined);
                return Unit.INSTANCE;
            case 1:
                PaywallDialogContentKt.purchaseAndDismiss(this.$viewModel$inlined, this.$this_Button, this.$stateHolder$inlined);
                return Unit.INSTANCE;
            default:
                PaywallDialogContentKt.purchaseAndDismiss(this.$viewModel$inlined, this.$this_Button, this.$stateHolder$inlined);
                return Unit.INSTANCE;
        }
    }
}
