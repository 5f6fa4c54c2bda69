/*
 * Forwards each state of the activity's audio orchestrator to a ReminderEventCollector until the
 * calling coroutine is cancelled.
 */
package app.ui2

import com.dalsatro.app.ReminderActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.reminderAudioCollector(activity: ReminderActivity) {
    activity.audioServiceOrchestrator.state.collect(ReminderEventCollector(activity, 0))
}
