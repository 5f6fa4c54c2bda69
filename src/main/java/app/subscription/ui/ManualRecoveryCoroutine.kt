/*
 * Recovers a purchase from a user-entered code. It first marks the view model as recovering and
 * clears the pending customer id and any old result, then asks the billing provider to recover and
 * passes the outcome to the view model.
 */
package app.subscription.ui

import android.util.Log
import app.audio4.TextBuilders
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel
import kotlinx.coroutines.flow.update

internal class ManualRecoveryCoroutine(
  private val viewModel: RestorePurchaseViewModel,
  private val purchaseToken: String
) {
  suspend fun run() {
    viewModel._uiState.update { state ->
      state.copy(isRecovering = true, pendingStripeCustomerId = "", result = null)
    }
    try {
      val result = viewModel.billingProvider.recoverFromCode(purchaseToken)
      // A code starting with "cus_" is labeled "cus_"; any other code is labeled "gift_hex".
      val method = if (purchaseToken.startsWith("cus_")) "cus_" else "gift_hex"
      viewModel.handleBillingResult(result, true, method)
    } catch (e: Exception) {
      Log.e(viewModel.tag, "Manual recovery failed: ${e.message}", e)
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
