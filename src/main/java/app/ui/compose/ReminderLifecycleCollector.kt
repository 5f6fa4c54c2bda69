package app.ui.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.fragments.ReminderFragment

/**
 * Collects the audio state of the Reminder Fragment while it is at least started.
 */
class ReminderLifecycleCollector(private val fragment: ReminderFragment) {

    suspend fun collect() {
        // Suspends until the fragment is destroyed. Collection stops below STARTED and restarts
        // with a new collector each time it returns.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ReminderAudioCollector(fragment).collect()
        }
    }
}
