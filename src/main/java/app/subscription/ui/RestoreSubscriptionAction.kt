package app.subscription.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Restores an earlier purchase through the billing provider and hands the
 * result to the [PurchaseViewModel].
 */
class RestoreSubscriptionAction(
    private val viewModel: PurchaseViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shows the spinner and clears any old error before the suspending restore call.
        viewModel._state.update {
            it.copy(isLoading = true, errorMessage = null)
        }
        // Set before the result is handed on.
        viewModel.purchaseSource = "restore"
        val result = viewModel.billingProvider.restoreSubscription()
        viewModel.handleEvent(result)
    }
}
