/*
 * Emits a Dismissed event on the refund view model's events flow each time this action is invoked.
 */
package app.subscription.ui

import com.dalsatro.app.subscription.ui.RefundRequestEvent
import com.dalsatro.app.subscription.ui.RefundRequestViewModel

internal class EmitRefundSignalAction(
    private val viewModel: RefundRequestViewModel,
) {
    suspend operator fun invoke() {
        viewModel._events.emit(RefundRequestEvent.Dismissed)
    }
}
