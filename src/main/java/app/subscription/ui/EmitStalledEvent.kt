/*
 * Emits the stalled reason unchanged as a CopyToClipboard event on the view model's event stream;
 * emit must run in a coroutine.
 */
package app.subscription.ui

import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel
import hub.SubscriptionHubEvent.CopyToClipboard

class EmitStalledEvent(
    private val viewModel: SubscriptionHubViewModel,
    private val stalledReason: String,
) {
    suspend fun emit() {
        viewModel._events.emit(
            CopyToClipboard(stalledReason),
        )
    }
}
