/*
 * Acts as a keyboard action callback for the restore screen that hides the soft keyboard and then
 * submits one recovery path, chosen by kind. Inputs are read from formState when the action fires,
 * not when the object is built, so the latest typed text is sent.
 */
package app.subscription.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

class RecoveryKeyboardActions(private val kind: Int, private val controller: SoftwareKeyboardController?, private val viewModel: RestorePurchaseViewModel, private val formState: State<RestorePurchaseUiState>) : (KeyboardActionScope) -> Unit {
    /** The restore screen's fields ([RestorePurchaseScreenContent]) give the kind last. */
    constructor(controller: SoftwareKeyboardController?, viewModel: RestorePurchaseViewModel, formState: State<RestorePurchaseUiState>, kind: Int) :
        this(kind, controller, viewModel, formState)

    override fun invoke(scope: KeyboardActionScope) {
        // With a null controller the keyboard stays open, but the submit still runs.
        controller?.hide()
        // Kind 0 requests an email code, 1 and 2 recover by customer ID or token, and any other
        // kind submits the emailed code.
        when (kind) {
            0 -> viewModel.requestEmailCode(formState.value.recoveryEmailInput)
            1 -> viewModel.recoverWithCustomerId(formState.value.customerIdInput)
            2 -> viewModel.recoverWithToken(formState.value.tokenInput)
            else -> viewModel.submitEmailCode(formState.value.recoveryCodeInput)
        }
    }
}
