/*
 * Turns a SubscriptionHubViewModel and an integer id into a zero-argument callback, so one class
 * can serve every button of the subscription hub and each button only needs its id.
 */
package app.subscription.ui

import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

class SubscriptionHubActionLambda(val viewModel: SubscriptionHubViewModel, val id: Int) : () -> Unit {
    override fun invoke() {
        // Some ids share an action: 2 and 8 update the payment method, and 3, 9, 11 and 17 copy
        // the account id. Any id outside 0 to 17 falls through to sharing the account id.
        when (id) {
            0 -> viewModel.onCustomerSheetSuccess()
            1 -> viewModel.refresh()
            2 -> viewModel.onUpdatePaymentMethod()
            3 -> viewModel.onCopyAccountId()
            4 -> viewModel.onPayOpenInvoice()
            5 -> viewModel.onShareAccountId()
            6 -> viewModel.onResumeBilling()
            7 -> viewModel.onUpgrade()
            8 -> viewModel.onUpdatePaymentMethod()
            9 -> viewModel.onCopyAccountId()
            10 -> viewModel.onShareAccountId()
            11 -> viewModel.onCopyAccountId()
            12 -> viewModel.onShareAccountId()
            13 -> viewModel.onUpgrade()
            14 -> viewModel.onRestorePurchase()
            15 -> viewModel.onRedeemPromo()
            16 -> viewModel.onClaimEarnedMonth()
            17 -> viewModel.onCopyAccountId()
            else -> viewModel.onShareAccountId()
        }
    }
}
