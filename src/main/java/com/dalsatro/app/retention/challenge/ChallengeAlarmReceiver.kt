/*
 * Handles the daily challenge alarm by handing the notification work to WorkManager and then
 * setting an exact wake-up alarm for the same clock time on the next calendar day. The reminder
 * time travels as an intent extra, so each alarm passes it on to the next one.
 */
package com.dalsatro.app.retention.challenge

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * BroadcastReceiver that fires at the daily reminder time.
 * It enqueues [ChallengeNotificationWorker] and reschedules the alarm for the next day.
 */
class ChallengeAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.dalsatro.app.CHALLENGE_ALARM" -> {
                // Enqueue the notification worker
                val workRequest = OneTimeWorkRequest.Builder(ChallengeNotificationWorker::class.java)
                    .addTag("challenge_notification")
                    .build()
                WorkManager.getInstance(context).enqueue(workRequest)

                // Reschedule next alarm for tomorrow
                val time = intent.getStringExtra("reminder_time") ?: "19:00"
                val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // On Android 12 and later, if exact alarms are not allowed, the method returns
                // after enqueuing the worker, and no further alarm is set from here.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S &&
                    !manager.canScheduleExactAlarms()
                ) return
                // A time that fails to parse falls back to 19:00, but the original string is still
                // passed on in the extra. For example, "7pm" schedules 19:00 and the next alarm
                // carries "7pm" again.
                val localTime = try { LocalTime.parse(time, DateTimeFormatter.ISO_LOCAL_TIME) } catch (e: Exception) { LocalTime.of(19, 0) }
                // The date is always today plus one, whatever the current time. For example, an
                // alarm firing at 19:05 with "19:00" yields tomorrow at 19:00, converted to epoch
                // millis in the device zone.
                val next = java.time.LocalDateTime.of(
                    LocalDate.now().plusDays(1),
                    localTime
                ).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                // The fixed request code, component and action make this PendingIntent match
                // earlier ones, so the alarm replaces any previous one rather than adding another.
                val pi = PendingIntent.getBroadcast(
                    context, 7001, Intent(context, ChallengeAlarmReceiver::class.java).apply {
                        action = "com.dalsatro.app.CHALLENGE_ALARM"
                        putExtra("reminder_time", time)
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // A SecurityException is only logged and not retried, which leaves no alarm
                // pending.
                try {
                    manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pi)
                } catch (e: SecurityException) {
                    android.util.Log.e("ChallengeAlarmReceiver", "Failed to reschedule challenge alarm", e)
                }
            }
        }
    }
}
