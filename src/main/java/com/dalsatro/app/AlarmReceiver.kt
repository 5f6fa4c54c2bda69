/*
 * Handles a fired alarm broadcast. It optionally vibrates, makes sure the alarm notification
 * channel exists, and hands the sound to AlarmService as a foreground service. It then updates the
 * stored alarm list: a one-time alarm is disabled, and a recurring alarm gets a fresh broadcast at
 * AlarmHelper.nextTriggerTime. That broadcast carries the same three extras, so every firing
 * repeats this path.
 */
package com.dalsatro.app

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import app.ui2.AlarmHelper
import com.google.gson.Gson

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra becomes "wakeup" and is passed to AlarmService unchanged.
        val soundName = intent.getStringExtra("sound") ?: "wakeup"
        val useVibrate = intent.getBooleanExtra("vibrate", false)
        // -1 is both the default when the extra is absent and the value the snooze path sets, so
        // in either case the rescheduling block below is skipped.
        val alarmId = intent.getIntExtra("alarmId", -1)
        
        if (useVibrate) {
            try {
                // VibratorManager exists only from API 31 (S); older releases use the deprecated
                // VIBRATOR_SERVICE.
                val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                    vm.defaultVibrator
                } else {
                    @Suppress("DEPRECATION")
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
                
                // Timings are in milliseconds: wait 0, buzz 500, pause 200, buzz 500, about 1.2 s
                // in total. A repeat index of -1 plays the pattern once.
                val pattern = longArrayOf(0, 500, 200, 500)
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
            } catch (e: Exception) {
                // A vibration failure is only logged, so the sound and the rescheduling still go
                // ahead.
                android.util.Log.e("AlarmReceiver", "Vibration failed", e)
            }
        }
        
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        
        // The channel is created only on the first receive and reused afterwards. Its sound and
        // vibration are off because the audio comes from AlarmService and the vibration from the
        // code above.
        if (notificationManager.getNotificationChannel("alarms_channel") == null) {
            val channel = android.app.NotificationChannel(
                "alarms_channel",
                "Alarms",
                android.app.NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Alarm notifications"
            channel.setSound(null, null)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }

        // AlarmService plays the sound, launches AlarmPlayerActivity and shows
        // the stop/snooze notification with a full-screen intent.
        val serviceIntent = Intent(context, AlarmService::class.java)
        serviceIntent.putExtra("sound", soundName)
        // The service is started before the reschedule block, so a failure there, which is caught,
        // cannot keep the alarm from ringing.
        context.startForegroundService(serviceIntent)
        
        // Reschedule scheduled alarms; snoozed alarms (alarmId == -1) are not rescheduled
        if (alarmId != -1) {
            try {
                // The alarm list is read from SharedPreferences to find the alarm to reschedule
                val prefs = context.getSharedPreferences("alarms", android.content.Context.MODE_PRIVATE)
                val json = prefs.getString("alarmList", null)
                
                if (json != null) {
                    val result = AlarmHelper.parseAlarms(json)
                    val alarms = result.alarms.toMutableList()
                    // If the alarm id is no longer in the stored list, idx is -1 and nothing is
                    // written or scheduled.
                    val idx = alarms.indexOfFirst { it.id == alarmId }
                    
                    if (idx >= 0) {
                        val alarm = alarms[idx]
                        
                        // The whole list is serialized again with Gson, so every other alarm is
                        // saved back exactly as it was parsed.
                        if (alarm.daysMask == 0) {
                            // One-time alarm: disable it and save back to prefs
                            alarms[idx] = alarm.copy(enabled = false)
                            // Save back
                            prefs.edit().putString("alarmList", Gson().toJson(alarms)).apply()
                        } else {
                            // Recurring alarm: schedule next occurrence
                            val nextTime = AlarmHelper.nextTriggerTime(alarm, System.currentTimeMillis())
                            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            
                            val rIntent = Intent(context, AlarmReceiver::class.java).apply {
                                putExtra("sound", alarm.sound)
                                putExtra("alarmId", alarm.id)
                                putExtra("vibrate", alarm.vibrate)
                            }
                            // The request code is alarm.id, so with FLAG_UPDATE_CURRENT each alarm
                            // keeps a single pending broadcast whose extras are replaced. Snooze
                            // broadcasts use request code 99999 instead.
                            val pendingIntent = PendingIntent.getBroadcast(
                                context, alarm.id, rIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            
                            try {
                                alarmManager.setExactAndAllowWhileIdle(
                                    AlarmManager.RTC_WAKEUP,
                                    nextTime,
                                    pendingIntent
                                )
                            } catch (se: SecurityException) {
                                // Fallback to setAlarmClock when exact alarms are restricted
                                val showIntent = Intent(context, AlarmPlayerActivity::class.java).apply {
                                    putExtra("sound", alarm.sound)
                                }
                                // setAlarmClock needs this activity intent as the alarm's show
                                // intent. It is an activity PendingIntent, so it does not replace
                                // the broadcast that uses the same request code.
                                val showPendingIntent = PendingIntent.getActivity(
                                    context, alarm.id, showIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                                try {
                                    alarmManager.setAlarmClock(
                                        AlarmManager.AlarmClockInfo(nextTime, showPendingIntent),
                                        pendingIntent
                                    )
                                } catch (se2: SecurityException) {
                                    // setAlarmClock needs the same permission; use an inexact alarm
                                    alarmManager.setAndAllowWhileIdle(
                                        AlarmManager.RTC_WAKEUP,
                                        nextTime,
                                        pendingIntent
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Parse, preference and scheduling errors all end here and are only logged; the
                // alarm that is already ringing is unaffected.
                android.util.Log.e("AlarmReceiver", "Failed to reschedule alarm $alarmId", e)
            }
        }
    }
}
