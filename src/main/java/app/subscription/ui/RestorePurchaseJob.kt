/*
 * Runs a manual purchase recovery. It marks the view model's state as recovering, verifies the
 * code by email through the billing provider, and hands the result to the view model flagged as
 * manual recovery. Exceptions are logged and end recovery with an error result.
 */
package app.subscription.ui

import kotlinx.coroutines.flow.update
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

class RestorePurchaseJob(
    private val viewModel: RestorePurchaseViewModel,
    private val email: String,
    private val code: String,
    private val restoreState: RestorePurchaseUiState,
) {
    suspend operator fun invoke() {
        // The stale result is cleared before the call, so the old outcome does not remain visible.
        viewModel._uiState.update {
            it.copy(
                isRecovering = true,
                result = null,
            )
        }
        try {
            // The constructor email is used untrimmed when non-empty; otherwise the trimmed
            // recovery input from the captured state is used.
            val result = if (email.isNotEmpty()) {
                viewModel.billingProvider.verifyRecoveryByEmail(
                    email = email,
                    code = code,
                )
            } else {
                viewModel.billingProvider.verifyRecoveryByEmail(
                    email = restoreState.recoveryEmailInput.trim(),
                    code = code,
                )
            }
            viewModel.handleBillingResult(
                result = result,
                isManualRecovery = true,
            )
        } catch (error: Exception) {
            android.util.Log.e(viewModel.tag, "Email code verification failed: ${error.message}", error)
            // Recovering is cleared here only on failure.
            viewModel._uiState.update {
                it.copy(
                    isRecovering = false,
                    result = PurchaseResult.Error("Recovery failed: ${error.message}"),
                )
            }
        }
    }
}
