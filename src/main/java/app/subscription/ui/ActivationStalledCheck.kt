package app.subscription.ui

import com.dalsatro.app.subscription.ui.ActivationStalledDialog

/**
 * Reconciles the pending purchase intent through the dialog's premium manager.
 */
private class ActivationStalledCheck(
    private val dialog: ActivationStalledDialog,
) {
    /**
     * Suspends until the premium manager has reconciled the pending intent.
     */
    suspend operator fun invoke() {
        dialog.premiumManager.reconcilePendingIntent()
    }
}
