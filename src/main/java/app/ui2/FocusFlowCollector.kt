/*
 * Turns flows observed by the focus screen into dialog and view model actions, with kind fixing
 * how each emitted value is cast and handled. Each dialog is looked up by its fragment tag before
 * showing, so a repeated emission or a dialog restored after recreation does not stack a second
 * copy. Dismissals use dismissAllowingStateLoss, which still works after the activity's state is
 * saved. The recovery path suspends in awaitPurchaseCelebrationDismissedIfNeeded before it shows
 * anything.
 */
package app.ui2

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.subscription.ui.ActivationStalledDialog
import com.dalsatro.app.subscription.ui.PaymentConfirmingDialog
import com.dalsatro.app.subscription.ui.PurchaseCelebrationDialog
import com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment
import app.billing.TakingLongerThanUsualState as ActivationStalled
import app.billing.PendingState as ActivationState
import app.circadian.CircadianState
import app.circadian.NudgingState
import app.premium.PremiumActivated as PurchaseCelebrationEvent
import app.premium.RecoveryIdMinted as RecoveryCredentialEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collectors of [FocusActivity], chosen by [kind]:
 * - 0 → shows or dismisses the activation stalled dialog
 * - 1 → shows or dismisses the payment confirming dialog
 * - 2 → forwards circadian state updates to the view model
 * - 3 → forwards nudging state updates to the view model
 * - 4 → shows the purchase celebration dialog
 * - any other → shows the recovery save dialog
 */
class FocusFlowCollector(
    private val activity: FocusActivity,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ActivationState
                var dialog = activity.supportFragmentManager
                    .findFragmentByTag("activation_stalled_dialog") as? DialogFragment

                // A stalled state shows the dialog once, passing its intentId; any other pending
                // state dismisses an existing dialog, and a null lookup makes that a no-op.
                if (state is ActivationStalled) {
                    if (dialog == null) {
                        dialog = ActivationStalledDialog().apply {
                            arguments = bundleOf("intent_id" to state.intentId)
                        }
                        dialog.show(activity.supportFragmentManager, "activation_stalled_dialog")
                    }
                } else {
                    dialog?.dismissAllowingStateLoss()
                }
            }
            1 -> {
                val confirming = value as Boolean
                // A show still pending (a checkout that ended at once) is committed first, so false finds it.
                activity.supportFragmentManager.executePendingTransactions()
                val dialog = activity.supportFragmentManager.findFragmentByTag("payment_confirming_dialog")
                    as? DialogFragment
                // true shows only when no tagged dialog exists; false dismisses it if present, so
                // repeated equal values change nothing.
                if (confirming) {
                    if (dialog == null) {
                        PaymentConfirmingDialog().show(
                            activity.supportFragmentManager,
                            "payment_confirming_dialog",
                        )
                    }
                } else {
                    dialog?.dismissAllowingStateLoss()
                }
            }
            2 -> {
                val state = value as CircadianState
                activity.logger.v("FocusActivity: Circadian state updated: $state")
                // Each emission is logged at verbose level and passed on unchanged; no
                // deduplication happens here.
                activity.viewModel.onCircadianStateChanged(state)
            }
            3 -> {
                val state = value as NudgingState
                activity.logger.v("FocusActivity: Nudging state updated: $state")
                activity.viewModel.onNudgingStateChanged(state)
            }
            4 -> {
                val e = value as PurchaseCelebrationEvent
                if (activity.supportFragmentManager.findFragmentByTag("purchase_celebration_dialog") == null) {
                    PurchaseCelebrationDialog().apply {
                        // tier is passed by its enum name, so the dialog receives a String rather
                        // than the enum value.
                        arguments = bundleOf(
                            "tier" to e.tier.name,
                            "is_trial" to e.isTrial,
                            "trial_days" to e.trialDays,
                        )
                    }.show(activity.supportFragmentManager, "purchase_celebration_dialog")
                }
            }
            else -> showRecoverySaveDialog(value as RecoveryCredentialEvent)
        }
    }

    suspend fun showRecoverySaveDialog(credential: RecoveryCredentialEvent) {
        if (activity.supportFragmentManager.findFragmentByTag("recovery_save_dialog") != null) return

        activity.awaitPurchaseCelebrationDismissedIfNeeded()

        // The tag is checked again because, while suspended above, another emission can reach this
        // method and show the dialog; this second check keeps a duplicate out.
        if (activity.supportFragmentManager.findFragmentByTag("recovery_save_dialog") != null) return

        RecoverySaveDialogFragment().apply {
            // Only recoveryId travels to the fragment, under the key credential.
            arguments = bundleOf("credential" to credential.recoveryId)
        }.show(activity.supportFragmentManager, "recovery_save_dialog")
    }
}
