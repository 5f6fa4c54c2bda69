/*
 * Runs reminderAudioCollector afresh each time the activity reaches STARTED and cancels it when
 * the activity stops.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.ReminderActivity

suspend fun reminderStartedCollector(activity: ReminderActivity) {
	activity.repeatOnLifecycle(Lifecycle.State.STARTED) { reminderAudioCollector(activity) }
}
