/*
 * Handles the daily reminder alarm broadcast: it queues a one-time DailyReminderWorker to show the
 * nudge, then calls DailyReminderScheduler.schedule again with the time carried in the intent.
 */
package com.dalsatro.app.retention

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.retention.DailyReminderScheduler

class DailyReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.dalsatro.app.DAILY_REMINDER_ALARM") return

        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<DailyReminderWorker>()
                .addTag(DailyReminderWorker.WORK_TAG)
                .build()
        )

        val time = intent.getStringExtra("reminder_time")
        // A missing reminder_time extra falls back to "19:00".
        DailyReminderScheduler.schedule(context, time ?: "19:00")
    }
}
