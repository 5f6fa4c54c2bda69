package com.dalsatro.app.retention

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

/**
 * Receives the engagement deadline alarm and triggers an immediate retention check.
 */
class DeadlineAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.dalsatro.app.ENGAGEMENT_DEADLINE_ALARM") return

        // Deadline passed — run an immediate retention check
        WorkManager.getInstance(context).enqueueUniqueWork(
            "retention_storm_check",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<RetentionCheckWorker>().build()
        )
    }
}
