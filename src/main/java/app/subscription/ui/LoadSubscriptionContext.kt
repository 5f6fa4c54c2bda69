/*
 * Wraps the cancel-subscription view model so callers can invoke its context loading as one
 * suspending call.
 */
package app.subscription.ui

import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel

class LoadSubscriptionContext(
    private val viewModel: CancelSubscriptionViewModel,
) {
    suspend operator fun invoke() {
        viewModel.loadSubscriptionContext()
    }
}
