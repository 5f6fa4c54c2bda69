/*
 * Restarts voice message UI state collection whenever the player activity becomes visible again.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.VoiceMessagePlayerActivity

/** Runs [VoiceMessageStateCollector] when [VoiceMessagePlayerActivity] is STARTED. */
class VoiceMessageStartedLauncher(
    private val activity: VoiceMessagePlayerActivity
) {
    suspend fun run() {
        // Collection is cancelled on stop, and a new collector starts on each return to STARTED.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            VoiceMessageStateCollector(activity).run()
        }
    }
}
