/*
 * Maps hub UI events onto SubscriptionHubViewModel calls, with several events sharing one handler.
 */
package app.subscription.ui

import app.billing.ActionEvent
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

/** Dispatches user intents to ViewModel actions. */
class SubscriptionHubCallbacks(private val viewModel: SubscriptionHubViewModel) {
  /**
   * Plan selection is passed straight to setBillingCurrency as the plan id.
   */
  fun onPlanSelect(planId: String) = viewModel.setBillingCurrency(planId)
  fun onAddonToggle(deviceId: String) = viewModel.removeDevice(deviceId)

  /**
   * As an expression body without an else branch, this when must cover every ActionEvent value, so
   * a new value needs a branch here.
   */
  fun onAction(event: ActionEvent) = when (event) {
    // All four tier upgrades call the same onUpgrade, which receives no tier.
    ActionEvent.upgradeToTierS,
    ActionEvent.upgradeToTierS1,
    ActionEvent.upgradeToTierM,
    ActionEvent.upgradeToTierL -> viewModel.onUpgrade()
    ActionEvent.poa,
    ActionEvent.updatePaymentMethod -> viewModel.onUpdatePaymentMethod()
    ActionEvent.payOpenInvoice -> viewModel.onPayOpenInvoice()
    ActionEvent.cancelAdmin,
    ActionEvent.cancelSelfserve -> viewModel.onCancelSubscription()
    ActionEvent.requestRefund -> viewModel.onRequestRefund()
    ActionEvent.resumeBilling -> viewModel.onResumeBilling()
    ActionEvent.restorePurchase -> viewModel.onRestorePurchase()
    ActionEvent.redeemPromoCode -> viewModel.onRedeemPromo()
    ActionEvent.cliffClaimMonth -> viewModel.onClaimEarnedMonth()
    // teardown shares the cancellation path with both cancel events.
    ActionEvent.teardown -> viewModel.onCancelSubscription()
    // Informational only: nothing to do.
    ActionEvent.invoicePaid-> Unit

  }

  /** CustomerSheet error is forwarded to the ViewModel. */
  fun onCustomerSheetFailure(message: String) = viewModel.onCustomerSheetFailed(message)

  /**
   * Discount taps reuse the open-invoice handler and pass the tapped url.
   */
  fun onDiscountTap(url: String) = viewModel.onPayOpenInvoice(url)

}
