/*
 * Routes a dialog button click by kind, casting the untyped target and context to what each branch
 * needs: 0 replays a back press, while 1 and every other value forward the dialog and button index
 * to static handlers.
 */
package app.ui.wizard

import android.content.Context
import android.content.DialogInterface

import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.journey.ui.android.SessionSummaryFragment
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment

class DiscardDialogAction(
    val kind: Int,
    val target: Any,
    val context: Any,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // The callback is disabled first so that, if it is registered with this dispatcher, it
            // does not catch the back press it triggers.
            0 -> {
                (target as BackPressCallback).isEnabled = false
                (context as JourneyCreationWizardFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> DynamicPlayerComposeFragment.onPreviewShareDeclineClicked(
                target as kotlin.jvm.internal.Ref.BooleanRef, context as DynamicPlayerComposeFragment, dialog, which
            )
            else -> SessionSummaryFragment.onTrustpilotDialogChoice(
                target as SessionSummaryFragment, context as Context, dialog, which
            )
        }
    }
}
