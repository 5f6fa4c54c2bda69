package app.subscription.ui

import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

/**
 * Emits a one-off event to the hub's event stream.
 */
private class EmitHubEvent(private val viewModel: SubscriptionHubViewModel) {
    /**
     * Emits the HubEvent object itself, so every emission is the same value.
     */
    suspend operator fun invoke() {
        viewModel._events.emit(HubEvent)
    }
}
