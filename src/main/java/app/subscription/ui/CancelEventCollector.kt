package app.subscription.ui

import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel
import subscriptionui.CancelEvent

/**
 * Emits a `RetentionNavigate` event for the given cancel reason.
 */
class CancelEventCollector(private val viewModel: CancelSubscriptionViewModel, private val event: CancelReason) {
    /**
     * Each call emits one navigation event with the reason fixed at construction.
     */
    suspend operator fun invoke() { viewModel._events.emit(CancelEvent.RetentionNavigate(event)) }
}
