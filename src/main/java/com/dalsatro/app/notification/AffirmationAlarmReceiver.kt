package com.dalsatro.app.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.affirmation.core.AffirmationHelpers
import com.dalsatro.app.AffirmationWorker
import java.time.LocalTime

/**
 * Receives the exact affirmation alarms that AffirmationHelpers.scheduleAffirmationAlarm sets
 * (action com.dalsatro.app.AFFIRMATION_ALARM, extra time_tag "TIME_HH:mm"): hands the notification
 * to [AffirmationWorker] and re-arms the same time for the next day, as DailyReminderReceiver does
 * for the daily reminder.
 */
class AffirmationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return

        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<AffirmationWorker>()
                .addTag(AffirmationWorker.WORK_TAG)
                .build()
        )

        // An alarm set without a time tag (or with an unreadable one) is not re-armed.
        val time = intent.getStringExtra(EXTRA_TIME_TAG)?.removePrefix("TIME_")
            ?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
            ?: return
        AffirmationHelpers.scheduleAffirmationAlarm(context, time)
    }

    companion object {
        const val ACTION = "com.dalsatro.app.AFFIRMATION_ALARM"
        const val EXTRA_TIME_TAG = "time_tag"
    }
}
