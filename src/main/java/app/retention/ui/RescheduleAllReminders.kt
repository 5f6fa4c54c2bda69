/*
 * Queues one nudge for every nudge category, then reloads the screen state.
 */
package app.retention.ui

import app.retention.NudgeCategory
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.rescheduleAllReminders() {
    NudgeCategory.entries.forEach { category ->
        orchestrator.queueNudge(category)
    }
    loadState()
}
