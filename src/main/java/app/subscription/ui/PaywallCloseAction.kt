/*
 * Acts as a no-argument callback that closes the paywall dialog. Kind 0 also asks a hosting
 * FocusActivity to open the subscription hub.
 */
package app.subscription.ui

import com.dalsatro.app.FocusActivity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment

class PaywallCloseAction(private val kind: Int, private val fragment: PaywallDialogFragment) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.dismiss()
                (fragment.activity as? FocusActivity)?.navigateToFragment("subscription_hub")
            }

            else -> fragment.dismiss()
        }
    }
}
