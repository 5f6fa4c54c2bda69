package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.FocusActivity

/**
 * Top-level class to handle collecting events when the Activity is STARTED.
 */
class LifecycleCollector(private val activity: FocusActivity) {
    /**
     * Collection runs only while at least STARTED. It is cancelled on stop and restarted on the
     * next start.
     */
    suspend fun collectLifecycle() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PremiumCollector(activity).collectPremium()
        }
    }
}
