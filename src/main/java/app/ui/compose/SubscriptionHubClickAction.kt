/*
 * Routes several subscription hub click handlers through one function object, chosen by the
 * integer k fixed at construction. Each branch reads the fragment at call time. Branches that need
 * an activity do nothing when activity is null or not a FocusActivity, and the paywall branches
 * show dialogs in childFragmentManager under distinct tags.
 */
package app.ui.compose

import android.os.Bundle
import app.billing.SubscriptionProduct
import app.subscription.ui.PaywallTrigger
import app.subscription.ui.SelectProductAction
import app.subscription.ui.SubscriptionEventNone
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.fragments.SubscriptionHubFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment

class SubscriptionHubClickAction(
    private val fragment: SubscriptionHubFragment,
    private val k: Int
) : () -> Unit {
    override fun invoke() {
        // Values outside 0 to 6 reach else, which behaves like branch 2 and opens Play
        // subscriptions.
        when (k) {
            0 -> fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            1 -> (fragment.activity as? FocusActivity)?.navigateToFragment("restore_purchase")
            2 -> fragment.openPlaySubscriptions()
            3 -> {
                // Paywall opened directly on the invite code redemption step
                val dialog = PaywallDialogFragment()
                // Unlike branch 4, the arguments are set by hand here, adding the redeem-start
                // flag next to the GENERIC trigger name.
                dialog.arguments = Bundle().apply {
                    putString("paywall_trigger", "GENERIC")
                    putBoolean("paywall_start_in_redeem", true)
                }
                dialog.show(fragment.childFragmentManager, "redeem_invite_code")
            }
            4 -> PaywallDialogFragment.createWithTrigger(PaywallTrigger.GENERIC)
                .show(fragment.childFragmentManager, "upgrade_premium_paywall")
            5 -> {
                // Both product branches send the selection first and SubscriptionEventNone second;
                // they differ only in the product.
                fragment.subscriptionViewModel.onEvent(
                    SelectProductAction(SubscriptionProduct.premiumAnnual)
                )
                fragment.subscriptionViewModel.onEvent(SubscriptionEventNone)
            }
            6 -> {
                fragment.subscriptionViewModel.onEvent(
                    SelectProductAction(SubscriptionProduct.premiumMonthly)
                )
                fragment.subscriptionViewModel.onEvent(SubscriptionEventNone)
            }
            else -> fragment.openPlaySubscriptions()
        }
    }
}
