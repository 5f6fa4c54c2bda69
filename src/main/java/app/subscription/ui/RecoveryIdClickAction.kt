/*
 * Two click handlers for the recovery-save dialog read the recovery ID from the shared
 * CopyableValueModel and take the context from the dialog. Each copies the ID to the clipboard as
 * plain text, records through the dialog's premiumManager that recovery prompts were seen, and
 * then dismisses the dialog. The copy handler confirms with a toast. Both call requireContext, so
 * they must run only while the dialog is attached.
 */
package app.subscription.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.dalsatro.app.R
import com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment

class RecoveryIdClickAction(
    private val state: CopyableValueModel,
    private val dialog: RecoverySaveDialogFragment
) : () -> Unit {
    override fun invoke() {
        val context = dialog.requireContext()
        val recoveryId = state.copyValue
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Acme Recovery ID", recoveryId))
        Toast.makeText(
            context,
            R.string.recovery_toast_copied,
            Toast.LENGTH_LONG
        ).show()
        dialog.premiumManager.markRecoveryPromptsSeen(true)
        // dismissAllowingStateLoss lets the dismissal proceed even after the fragment state has
        // been saved.
        dialog.dismissAllowingStateLoss()
    }
}

// Opens the share sheet with the recovery ID and also copies it to the clipboard.
class RecoveryIdShareAction(
    private val state: CopyableValueModel,
    private val dialog: RecoverySaveDialogFragment
) : () -> Unit {
    override fun invoke() {
        val context = dialog.requireContext()
        val recoveryId = state.copyValue
        val shareText = context.getString(R.string.recovery_share_text, recoveryId)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.recovery_share_subject))
        // startActivity does not wait for the chooser, so the copy and dismissal below run whether
        // or not a target is picked.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.recovery_share_chooser_title)))
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Acme Recovery ID", recoveryId))
        dialog.premiumManager.markRecoveryPromptsSeen(true)
        dialog.dismissAllowingStateLoss()
    }
}
