/*
 * Keeps notification settings state collection alive only while the activity is visible.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.NotificationSettingsActivity

/** Runs [NotificationSettingsStateCollector] when [NotificationSettingsActivity] is STARTED. */
class NotificationSettingsStartedCoroutine(
    private val activity: NotificationSettingsActivity
) {
    suspend fun run() {
        // The collector is cancelled below STARTED and rebuilt on return; run suspends until the
        // activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NotificationSettingsStateCollector(activity).run()
        }
    }
}
