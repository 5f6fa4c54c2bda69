package app.subscription.ui

import app.billing.Discount
import app.billing.Invalid
import app.billing.Recovery
import app.billing.Trial

class RecoveryLookupJob(
    private val viewModel: PurchaseViewModel,
    private val input: String,
) {
    suspend fun run() {
        // Clears any earlier error and shows loading before the lookup suspends.
        viewModel.state.update { it.copy(errorMessage = null, isLoading = true) }
        // Only the Invalid and Recovery branches clear isLoading here. The other two
        // hand off to PurchaseViewModel.
        when (val result = viewModel.billingProvider.resolveCode(input)) {
            is Invalid -> viewModel.state.update {
                it.copy(errorMessage = result.reason, isSuccess = false, isLoading = false)
            }
            is Discount -> PurchaseViewModel.applyOffer(viewModel, result)
            is Trial -> PurchaseViewModel.submitCode(viewModel, input)
            is Recovery -> viewModel.state.update {
                // A Recovery ID is turned away here and pointed to the restore flow.
                it.copy(
                    errorMessage = "That looks like a Recovery ID. Use \"Restore purchases\" to regain access.",
                    isSuccess = false,
                    isLoading = false
                )
            }
        }
    }
}
