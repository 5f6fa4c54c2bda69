/*
 * Recovers a purchase by its token. It marks the view model as recovering and clears the pending
 * customer id and the old result, calls the billing provider, and passes the outcome to the view
 * model.
 */
package app.subscription.ui

import android.util.Log
import app.audio4.TextBuilders
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel
import kotlinx.coroutines.flow.update

internal class TokenRecoveryCoroutine(
  private val viewModel: RestorePurchaseViewModel,
  private val purchaseToken: String
) {
  suspend fun run() {
    // The result is cleared before the request starts, so an earlier outcome is not shown while it
    // runs.
    viewModel._uiState.update { state ->
      state.copy(isRecovering = true, pendingStripeCustomerId = "", result = null)
    }
    try {
      val result = viewModel.billingProvider.recoverByToken(purchaseToken)
      viewModel.handleBillingResult(result, true)
    } catch (e: Exception) {
      Log.e(viewModel.tag, "Token recovery failed: ${e.message}", e)
      viewModel._uiState.update { state ->
        state.copy(
          isRecovering = false,
          pendingStripeCustomerId = "",
          result = PurchaseResult.Error(TextBuilders.concatPair("Recovery failed: ", e.message.toString()))
        )
      }
    }
  }
}
