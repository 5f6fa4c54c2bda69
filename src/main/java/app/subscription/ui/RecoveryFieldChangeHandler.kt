/*
 * Acts as a text-change callback that sends edits from a restore-purchase field to the matching
 * view model setter, chosen by an integer kind.
 */
package app.subscription.ui

import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

class RecoveryFieldChangeHandler(private val kind: Int, private val viewModel: RestorePurchaseViewModel) : (String) -> Unit {
    /** The restore screen's fields ([RestorePurchaseScreenContent]) name the view model first. */
    constructor(viewModel: RestorePurchaseViewModel, kind: Int) : this(kind, viewModel)

    override fun invoke(value: String) {
        // Kinds 0, 1 and 2 map to customer ID, token and recovery email; any other value, e.g. 3,
        // updates the recovery code.
        when (kind) {
            0 -> viewModel.onCustomerIdChanged(value)
            1 -> viewModel.onTokenChanged(value)
            2 -> viewModel.onRecoveryEmailChanged(value)
            else -> viewModel.onRecoveryCodeChanged(value)
        }
    }
}
