/*
 * Restores scheduled work for a context. Affirmations are rescheduled from settings that
 * ReminderRepository reads once, and the daily reminder is then scheduled at its stored time only
 * if its nudge category is enabled.
 */
package app.ui2

import android.content.Context

import app.affirmation.core.AffirmationHelpers
import app.retention.DailyReminderScheduler
import app.retention.NudgeCategory
import app.retention.RetentionStateStore


/** Reschedules affirmations from the stored settings, then the daily reminder when it is enabled. */
internal class DailyReminderScheduleJob(private val context: Context) {
    suspend fun run() {
        context.dataStore.data
        val data = ReminderRepository(context).readSettingsOnce()
        AffirmationHelpers.rescheduleAffirmations(context, data)

        val stateStore = RetentionStateStore(context)
        // When the category is disabled, nothing is scheduled here.
        if (stateStore.fetchCategoryState(NudgeCategory.DAILY_REMINDER).enabled) {
            val reminderTime = stateStore.getDailyReminderTime()
            DailyReminderScheduler.schedule(context, reminderTime)
        }
    }
}
