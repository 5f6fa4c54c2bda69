/*
 * Starts a silent restore: it marks the UI as restoring with no result, then passes the billing
 * provider's answer to handleBillingResult as a non-manual recovery. On any exception it logs the
 * error and shows it as the result.
 */
package app.subscription.ui

import android.util.Log

import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel
import kotlinx.coroutines.flow.update

internal suspend fun autoRestore(viewModel: RestorePurchaseViewModel) {
    viewModel._uiState.update { it.copy(isRestoring = true, result = null) }
    try {
        val result = viewModel.billingProvider.restoreSubscription()
        viewModel.handleBillingResult(result, isManualRecovery = false)
    } catch (e: Exception) {
        Log.e(viewModel.tag, "Automatic restore failed: ${e.message}", e)
        // Only this failure path sets isRestoring back to false here. On success, this function
        // leaves it as set above.
        viewModel._uiState.update {
            it.copy(
                isRestoring = false,
                result = PurchaseResult.Error("Restore failed: ${e.message}"),
            )
        }
    }
}
