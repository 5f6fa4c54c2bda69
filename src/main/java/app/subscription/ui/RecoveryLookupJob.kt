/*
 * Classifies a code the user entered and updates the purchase view model's state. It first sets
 * loading and clears any old error, then branches on billingProvider.resolveCode. Invalid codes
 * and Recovery IDs end here with an error message, while Discount and Trial results go on to
 * applyOffer and submitCode.
 */
package app.subscription.ui

import app.billing.Discount
import app.billing.Invalid
import app.billing.Recovery
import app.billing.Trial
import kotlinx.coroutines.flow.update

class RecoveryLookupJob(
    private val viewModel: PurchaseViewModel,
    private val input: String,
) {
    suspend fun run() {
        // Clearing errorMessage first keeps an earlier failure from showing while the lookup runs.
        viewModel._state.update { it.copy(errorMessage = null, isLoading = true) }
        // Only the Invalid and Recovery branches clear isLoading here. The other two
        // hand off to PurchaseViewModel.
        when (val result = viewModel.billingProvider.resolveCode(input)) {
            is Invalid -> viewModel._state.update {
                it.copy(errorMessage = result.reason, promoSuccess = false, isLoading = false)
            }
            is Discount -> viewModel.applyOffer(result)
            is Trial -> viewModel.submitCode(input)
            is Recovery -> viewModel._state.update {
                it.copy(
                    errorMessage = "That looks like a Recovery ID. Use \"Restore purchases\" to regain access.",
                    promoSuccess = false,
                    isLoading = false
                )
            }
        }
    }
}
