/*
 * Saves a daily reminder time as zero-padded HH:mm text, schedules the daily reminder at that time
 * and reloads screen state. When the category is stored as disabled, it also queues a daily nudge
 * and records telemetry.
 */
package app.retention.ui

import app.retention.DailyReminderScheduler
import app.retention.NudgeCategory
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.applyDailyReminderTime(hour: Int, minute: Int) {
        // For example, hour 7 and minute 5 become "07:05".
        val time = String.format("%02d:%02d", hour, minute)
        stateStore.saveDailyReminderTime(time)

        val dailyState = stateStore.fetchCategoryState(NudgeCategory.DAILY_REMINDER)
        if (dailyState.enabled) {
            DailyReminderScheduler.schedule(context, time)
        } else {
            orchestrator.queueNudge(NudgeCategory.DAILY_REMINDER)
            DailyReminderScheduler.schedule(context, time)
            retentionNudgeTelemetry.trackDailyReminder("settings", time)
        }

        loadState()
    }
