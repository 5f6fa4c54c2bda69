/*
 * Ties AlarmCollectCoroutine to the activity lifecycle: a new instance runs on each return to
 * STARTED and is cancelled whenever the activity stops.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.AlarmActivity

/** Runs [AlarmCollectCoroutine] when [AlarmActivity] is STARTED. */
class AlarmStartedCoroutine(
    private val activity: AlarmActivity
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AlarmCollectCoroutine(activity).invoke(this)
        }
    }
}
