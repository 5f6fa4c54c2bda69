/*
 * Runs the voice journey unlock purchase and branches on its result. A completed payment saves an
 * unlocked flag, marks the UI as just unlocked and confirms with the API. A failed payment shows
 * its message, a cancelled one dismisses the unlock, and any other result is ignored.
 */
package app.journey.ui

import android.content.Context
import app.billing.BillingCancelled
import app.billing.CompletedPayment
import app.billing.FailedPayment
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

class SessionUnlockJob(private val viewModel: SessionSummaryViewModel) {
    suspend fun run() {
        when (val result = viewModel.billingProvider.purchaseVoiceJourneyUnlock()) {
            is CompletedPayment -> {
                viewModel.appContext.applicationContext
                    .getSharedPreferences("voice_journey_unlock", Context.MODE_PRIVATE)
                    .edit().putBoolean("unlocked", true).apply()
                // Only IDs starting with "pi_" are confirmed. For example, "pi_123" is sent, while
                // any other ID skips the API call.
                val intentId: String? = if (result.paymentIntentId.startsWith("pi_"))
                    result.paymentIntentId else null
                viewModel._uiState.value =
                    viewModel._uiState.value.copy(voiceJourneyJustUnlocked = true)
                intentId?.let { viewModel.apiClient.confirmVoiceJourney(it) }
            }

            is FailedPayment -> viewModel.showError(result.message)
            BillingCancelled -> viewModel.dismissUnlock()
            else -> Unit
        }
    }
}
