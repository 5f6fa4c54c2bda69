/*
 * Selects one action for the subscription hub's dialog buttons by the integer k fixed at
 * construction. Every branch first passes false to progressState, by direct assignment in branch 0
 * and through SubscriptionHubContentLambda.updateState in the rest. It then shows the annual
 * retention paywall, navigates the FocusActivity to a named screen, or refreshes hubViewModel.
 */
package app.ui.compose

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.subscription.ui.PaywallTrigger
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.fragments.SubscriptionHubFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment

class SubscriptionHubDialogAction(
    private val fragment: SubscriptionHubFragment,
    private val progressState: MutableState<Boolean>,
    private val k: Int
) : () -> Unit {
    override fun invoke() {
        // Any k above 4 or below 0 falls to else, which refreshes hubViewModel.
        when (k) {
            0 -> {
                progressState.value = false
                PaywallDialogFragment.createWithTrigger(PaywallTrigger.ANNUAL_RETENTION)
                    .show(fragment.childFragmentManager, "annual_retention_paywall_fallback")
            }
            1 -> {
                // The progress flag is handed off before navigating, so it is updated even when
                // the activity cast fails and navigation is skipped.
                SubscriptionHubContentLambda.updateState(progressState, false)
                (fragment.activity as? FocusActivity)?.navigateToFragment("reminders")
            }
            2 -> {
                SubscriptionHubContentLambda.updateState(progressState, false)
                (fragment.activity as? FocusActivity)?.navigateToFragment("journey_creation_wizard")
            }
            3 -> {
                SubscriptionHubContentLambda.updateState(progressState, false)
                // Both help_feedback branches pass an initial_tab argument, and the bug tab also
                // carries bug_category crash.
                val args = Bundle().apply {
                    putString("initial_tab", "bug")
                    putString("bug_category", "crash")
                }
                (fragment.activity as? FocusActivity)?.navigateToFragment("help_feedback", args)
            }
            4 -> {
                SubscriptionHubContentLambda.updateState(progressState, false)
                val args = Bundle().apply {
                    putString("initial_tab", "feedback")
                }
                (fragment.activity as? FocusActivity)?.navigateToFragment("help_feedback", args)
            }
            else -> {
                SubscriptionHubContentLambda.updateState(progressState, false)
                fragment.hubViewModel.refresh()
            }
        }
    }
}
