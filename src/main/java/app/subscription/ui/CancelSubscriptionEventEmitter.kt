package app.subscription.ui

import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel

class CancelSubscriptionEventEmitter(
    private val viewModel: CancelSubscriptionViewModel
) {
    suspend fun emit() {
        // Pushes AutoplayState into the view model's event stream and suspends until the emit
        // returns.
        viewModel._events.emit(AutoplayState)
    }
}
