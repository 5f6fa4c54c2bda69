package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.dalsatro.app.ReminderActivity

/** Runs ReminderUiCollector each time the activity is at least started. */
internal class ReminderLifecycleJob(private val activity: ReminderActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { reminderUiCollector(activity) }
    }
}
