/*
 * Routes a payment-method update to Play subscription settings, a customer sheet or a message,
 * depending on the build, the subscriber type and the billing provider's result.
 */
package app.subscription.ui

import hub.SubscriptionHubEvent
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

internal class UpdatePaymentMethodAction(
    private val viewModel: SubscriptionHubViewModel,
) {
    suspend operator fun invoke() {
        val state = viewModel._uiState.value
        // Play builds and Play subscribers skip the billing portal.
        if (state.isPlayBuild || state.isPlaySubscriber) {
            viewModel._events.emit(SubscriptionHubEvent.OpenPlaySubscriptionSettings)
            return
        }
        // The provider is only consulted when neither Play flag is set, so Play users never reach
        // the customer-sheet path.
        when (val result = viewModel.billingProvider.unsupportedCustomerSheet()) {
            is app.billing.Error -> {
                // CUSTOMER_SHEET is not an error — it's a routing signal.
                if (result.errorCode == "CUSTOMER_SHEET") {
                    viewModel._events.emit(SubscriptionHubEvent.OpenCustomerSheet)
                } else {
                    // Any other error shows the provider's message, or a fixed support text when
                    // that message is blank.
                    val message =
                        if (result.message.isNotBlank()) {
                            result.message
                        } else {
                            "Unable to open billing portal. Email support@company.example for help."
                        }
                    viewModel._events.emit(SubscriptionHubEvent.ShowMessage(message))
                }
            }
            is app.billing.BillingResult.PurchaseCanceled -> { /* user dismissed */ }
            is app.billing.BillingResult.BillingUnavailable -> {
                // Unavailable billing is first passed to the capability check, then the user is
                // pointed to Google Play.
                viewModel.assertNoDeadCapability("updatePaymentMethod", result)
                viewModel._events.emit(SubscriptionHubEvent.ShowMessage("Manage your payment method in Google Play."))
            }
            else -> viewModel.assertNoDeadCapability("updatePaymentMethod", result)
        }
    }
}
