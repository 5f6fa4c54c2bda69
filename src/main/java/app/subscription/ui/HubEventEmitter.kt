/*
 * Emits one HubEvent.Signal into the hub view model's event flow from a coroutine.
 */
package app.subscription.ui

import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

class HubEventEmitter(private val viewModel: SubscriptionHubViewModel) {
    suspend fun run() { viewModel._events.emit(HubEvent.Signal) }
}
