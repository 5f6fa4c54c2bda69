package app.social.sharing

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.ForegroundMonitor
import settings.BackNavigator
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment

/**
 * The branch decides how target is cast and which lifecycle events are acted on.
 */
class LifecycleStateObserver(val target: Any, val branch: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (branch) {
            0 -> {
                // The preview stops only when the owner is stopped; other events leave it running.
                if (event == Lifecycle.Event.ON_STOP) {
                    val f = target as ShareMyVoiceFragment
                    f.viewModel.stopPreview()
                }
            }
            1 -> {
                val handler = target as BackNavigator
                handler.state = event.targetState
                val ref = handler.handlerRef
                // The handler's own state always follows the event. Its nodes are updated and
                // refreshed only while handlerRef is set.
                if (ref != null) {
                    handler.nodes.forEach {
                        it.state = event.targetState
                        it.refresh()
                    }
                }
            }
            else -> {
                val monitor = target as ForegroundMonitor
                when (event) {
                    // Only start and stop change the flag; every other event keeps it as it was.
                    Lifecycle.Event.ON_START -> monitor.isForeground = true
                    Lifecycle.Event.ON_STOP -> monitor.isForeground = false
                    else -> {}
                }
            }
        }
    }
}
