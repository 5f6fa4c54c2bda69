/*
 * Sends RefundRequestSent into the cancel-subscription view model's event stream.
 */
package app.subscription.ui

import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel

class SubscriptionEventEmitter(
    private val viewModel: CancelSubscriptionViewModel
) {
    suspend fun emit() {
        viewModel._events.emit(RefundRequestSent)
    }
}
