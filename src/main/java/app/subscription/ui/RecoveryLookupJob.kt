package app.subscription.ui

import app.billing.DiscountOffer
import app.billing.InvalidOffer
import app.billing.RecoveryOffer
import app.billing.TrialOffer

class RecoveryLookupJob(
    private val viewModel: PurchaseViewModel,
    private val input: String,
) {
    suspend fun run() {
        // Clears any earlier error and shows loading before the lookup suspends.
        viewModel.state.update { it.copy(errorMessage = null, isLoading = true) }
        // Only the InvalidOffer and RecoveryOffer branches clear isLoading here. The other two
        // hand off to PurchaseViewModel.
        when (val result = viewModel.billingProvider.lookupRecoveryOffer(input)) {
            is InvalidOffer -> viewModel.state.update {
                it.copy(errorMessage = result.reason, isSuccess = false, isLoading = false)
            }
            is DiscountOffer -> PurchaseViewModel.applyOffer(viewModel, result)
            is TrialOffer -> PurchaseViewModel.submitCode(viewModel, input)
            is RecoveryOffer -> viewModel.state.update {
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
