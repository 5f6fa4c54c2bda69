/*
 * Restores a purchase for one product by driving the view model's UI state. It first marks
 * recovery as in progress and clears any old result, then suspends on billingProvider.restore and
 * maps each outcome to a final state with isRecovering set back to false.
 */
package app.subscription.ui

import app.billing.RestoreOutcome
import kotlinx.coroutines.flow.update
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

suspend fun RestorePurchaseViewModel.RestorePurchaseAction(productId: String) {
        _uiState.update {
            it.copy(
                isRecovering = true,
                result = null,
            )
        }

        // EmailSent stores the email hint and leaves result null. Error and PurchaseCompleted both
        // set an ErrorEvent; PurchaseCompleted uses a fixed message.
        when (val outcome = billingProvider.restore(productId)) {
            is RestoreOutcome.EmailSent -> {
                _uiState.update {
                    it.copy(
                        isRecovering = false,
                        emailSent = true,
                        emailHint = outcome.emailHint,
                        result = null,
                    )
                }
            }
            is RestoreOutcome.Error -> {
                _uiState.update {
                    it.copy(
                        isRecovering = false,
                        result = RestorePurchaseUiEvent.ErrorEvent(outcome.message),
                    )
                }
            }
            RestoreOutcome.PurchaseCompleted -> {
                _uiState.update {
                    it.copy(
                        isRecovering = false,
                        result = RestorePurchaseUiEvent.ErrorEvent("Email recovery is not available on this build."),
                    )
                }
            }
        }
    }
