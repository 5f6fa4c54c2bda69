/*
 * Stops the share screen's voice preview when the observed lifecycle reaches ON_STOP and ignores
 * every other event, and only branch 0 is handled.
 */
package app.social.sharing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment

class LifecycleStateObserver(val target: Any, val branch: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (branch) {
            0 -> {
                // Other events, including ON_PAUSE and ON_DESTROY, leave the preview running.
                if (event == Lifecycle.Event.ON_STOP) {
                    val f = target as ShareMyVoiceFragment
                    f.viewModel.stopPreview()
                }
            }
            else -> throw IllegalArgumentException("branch $branch")
        }
    }
}
