/*
 * Emits a ShareAccountId event with the constructor's account id on the hub view model's events
 * flow.
 */
package app.subscription.ui

import hub.SubscriptionHubEvent
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

internal class SendStringEventAction(
    private val viewModel: SubscriptionHubViewModel,
    private val accountId: String,
) {
    suspend operator fun invoke() {
        viewModel._events.emit(SubscriptionHubEvent.ShareAccountId(accountId))
    }
}
