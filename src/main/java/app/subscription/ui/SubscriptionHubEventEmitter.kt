/*
 * Pushes an AccountSynced event into the hub view model's event stream.
 */
package app.subscription.ui

import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

class SubscriptionHubEventEmitter(private val viewModel: SubscriptionHubViewModel) {
    suspend fun emit() {
        with(viewModel) {
            _events.emit(HubEvent.AccountSynced)
        }
    }
}
