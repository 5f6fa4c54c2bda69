package app.subscription.ui

import hub.SubscriptionHubEvent
import kotlinx.coroutines.CoroutineScope
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

/**
 * Implements suspend (CoroutineScope) -> Unit so it can be passed where such a block is expected;
 * invoking it emits SubscriptionHubEvent.OpenRefundRequest into viewModel._events.
 */
class RefundEventEmitter(
    @JvmField val viewModel: SubscriptionHubViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._events.emit(SubscriptionHubEvent.OpenRefundRequest)
    }
}
