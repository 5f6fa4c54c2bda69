package app.subscription.ui

import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel
import subscriptionui.CancelEvent

class CancelSubscriptionEventEmitter(
    private val viewModel: CancelSubscriptionViewModel
) {
    suspend fun emit() {
        // Pushes DismissSheet into the view model's event stream and suspends until the emit
        // returns.
        viewModel._events.emit(CancelEvent.DismissSheet)
    }
}
