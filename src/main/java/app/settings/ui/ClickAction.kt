/*
 * Runs one of four click behaviours picked by action, casting arg0 and arg1 to the types that
 * branch needs; mismatched types throw ClassCastException.
 */
package app.settings.ui

import android.content.Context
import app.settings.actions.ErasureDone
import app.settings.actions.NewSettingsUiState
import app.settings.actions.SetVoicePreference
import com.stripe.android.link.ui.menu.LinkMenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click handler shared by several actions; [action] selects which one runs. */
class ClickBinding(
    val action: Int,
    val arg0: Any?,
    val arg1: Any?,
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // Runs arg1 only while localWiped is false.
                if (!(arg0 as ErasureDone).localWiped) (arg1 as () -> Unit).invoke()
            }
            1 -> {
                val state = arg0 as NewSettingsUiState
                // "pm" becomes "ff"; "ff" or any other value becomes "pm".
                val nextVoice = if (state.voicePreference == "pm") "ff" else "pm"
                (arg1 as (SetVoicePreference) -> Unit)(SetVoicePreference(nextVoice))
            }
            2 -> {
                (arg0 as CoroutineScope).launch(block = ContextLaunchBlock(arg1 as Context, null))
            }
            else -> {
                // Every action other than 0, 1 or 2 takes this branch.
                val item = arg1 as LinkMenuItem
                (arg0 as (LinkMenuItem) -> Unit)(item)
            }
        }
    }
}
