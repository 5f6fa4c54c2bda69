/*
 * Wraps a payment-update error as a ShowMessage event on the view model's event stream, and falls
 * back to a generic retry prompt when the message is empty or only whitespace.
 */
package app.subscription.ui

import hub.SubscriptionHubEvent
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

class EmitPaymentErrorEvent(
    private val viewModel: SubscriptionHubViewModel,
    private val errorMessage: String,
) {
    suspend fun emit() {
        viewModel._events.emit(
            SubscriptionHubEvent.ShowMessage(
                message = errorMessage.isBlank().let { isBlank ->
                    if (isBlank) "Unable to update payment method. Please try again." else errorMessage
                },
            ),
        )
    }
}
