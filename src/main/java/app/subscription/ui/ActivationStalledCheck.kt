package app.subscription.ui

import androidx.compose.runtime.MutableState
import com.dalsatro.app.subscription.ui.ActivationStalledDialog
import kotlinx.coroutines.CoroutineScope

/**
 * Reconciles the pending purchase intent through the dialog's premium manager; launched by the
 * stalled screen's retry button, which set [isProcessing] and waits for it to clear.
 */
class ActivationStalledCheck(
    private val dialog: ActivationStalledDialog,
    private val isProcessing: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the premium manager has reconciled the pending intent.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            dialog.premiumManager.reconcilePendingIntent()
        } finally {
            isProcessing.value = false
        }
    }
}
