/*
 * Binds VoicePlayerStateCoroutine to the player activity so its work pauses off screen.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.VoiceMessagePlayerActivity

/** Runs [VoicePlayerStateCoroutine] when [VoiceMessagePlayerActivity] is STARTED. */
class VoiceMessageStartedCoroutine(
    private val activity: VoiceMessagePlayerActivity
) {
    suspend fun run() {
        // Each STARTED entry creates a fresh instance in a new scope; run returns only once the
        // activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            VoicePlayerStateCoroutine(activity).invoke(this)
        }
    }
}
