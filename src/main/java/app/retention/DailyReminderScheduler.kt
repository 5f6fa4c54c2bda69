/*
 * Sets and clears one wake-up alarm that broadcasts a daily reminder to DailyReminderReceiver at
 * the next occurrence of a chosen clock time. schedule parses the time, computes the next trigger
 * in epoch millis and tries an exact idle-allowed alarm. It steps down to an alarm-clock alarm and
 * then an inexact alarm when exact alarms are not permitted or a call throws. Every path builds
 * the same PendingIntent, so a new schedule replaces the earlier alarm and cancel removes it. Each
 * call sets a one-shot alarm, and nothing here repeats it.
 */
package app.retention

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.dalsatro.app.retention.DailyReminderReceiver
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object DailyReminderScheduler {

    // ---- Alarm scheduling ----

    /**
     * Schedules the next occurrence of the daily‑reminder alarm for the given time string (H:mm or HH:mm).
     * Uses setExactAndAllowWhileIdle; falls back to setAlarmClock if exact alarms are not allowed
     * (Android 12+) or the exact call is rejected.
     */
    fun schedule(context: Context, timeHHMM: String) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        
        // canScheduleExactAlarms only exists from API 31, so the version check must come first;
        // older versions skip this branch and go straight to the exact call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
            Log.w("DailyReminderScheduler", "Cannot schedule exact alarms — permission denied")
            scheduleFallback(context, am, timeHHMM)
            return
        }
        
        // A string that parses as neither pattern still yields an alarm, at 19:00.
        val trigger = nextTriggerMillis(parseTime(timeHHMM))
        val pi = buildPendingIntent(context, timeHHMM)
        try {
            // RTC_WAKEUP takes wall-clock millis and wakes the device, and the AllowWhileIdle
            // variant lets the alarm fire during Doze.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pi)
        } catch (e: SecurityException) {
            Log.w("DailyReminderScheduler", "setExactAndAllowWhileIdle failed — trying AlarmClock fallback", e)
            scheduleFallback(context, am, timeHHMM)
        }
    }

    /** Cancels the daily-reminder alarm (the one PendingIntent every schedule call reuses). */
    fun cancel(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // PendingIntent matching ignores extras, so the empty time string still resolves to the
        // alarm set with a real time, because the component, action and request code are the same.
        am.cancel(buildPendingIntent(context, ""))
    }

    private fun scheduleFallback(context: Context, am: AlarmManager, timeHHMM: String) {
        val trigger = nextTriggerMillis(parseTime(timeHHMM))
        val pi = buildPendingIntent(context, timeHHMM)
        try {
            // The same PendingIntent is passed both as the AlarmClockInfo show intent and as the
            // operation fired at the trigger time.
            am.setAlarmClock(AlarmManager.AlarmClockInfo(trigger, pi), pi)
        } catch (e: SecurityException) {
            Log.w("DailyReminderScheduler", "setAlarmClock failed — scheduling inexact alarm", e)
            // This alarm is inexact, so the system may deliver it later than the trigger time.
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trigger, pi)
        } catch (e: Exception) {
            // Any other failure is only logged, which leaves no reminder scheduled.
            Log.e("DailyReminderScheduler", "Failed to schedule daily reminder", e)
        }
    }

    private fun buildPendingIntent(context: Context, timeHHMM: String): PendingIntent {
        val intent = Intent(context, DailyReminderReceiver::class.java).apply {
            action = "com.dalsatro.app.DAILY_REMINDER_ALARM"
            putExtra("reminder_time", timeHHMM)
        }
        // The fixed request code and fixed action give every call the same PendingIntent.
        // FLAG_UPDATE_CURRENT replaces its reminder_time extra with the latest value, and
        // FLAG_IMMUTABLE keeps senders from changing it.
        return PendingIntent.getBroadcast(
            context,
            80001,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun parseTime(timeHHMM: String): LocalTime {
        return try {
            // Tries the H:mm pattern and then HH:mm. Any string that neither pattern accepts,
            // including an empty one, becomes 19:00 instead of throwing.
            LocalTime.parse(timeHHMM, DateTimeFormatter.ofPattern("H:mm"))
        } catch (_: Exception) {
            try {
                LocalTime.parse(timeHHMM, DateTimeFormatter.ofPattern("HH:mm"))
            } catch (_: Exception) {
                LocalTime.of(19, 0) // default 7pm
            }
        }
    }

    /** Returns the epoch‑millis for the next occurrence of the given time (HH:mm). */
    private fun nextTriggerMillis(time: LocalTime): Long {
        val now = LocalDateTime.now()
        val today = LocalDate.now()
        val todayTime = LocalDateTime.of(today, time)
        // With a time of 07:30, a current time of 08:00 gives tomorrow at 07:30, and 06:00 gives
        // today at 07:30. A time equal to now is not before it, so it stays today.
        val nextTime = if (todayTime.isBefore(now)) {
            todayTime.plusDays(1)
        } else {
            todayTime
        }
        // The local date-time is turned into an instant through the device's default zone.
        return nextTime
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }
}
