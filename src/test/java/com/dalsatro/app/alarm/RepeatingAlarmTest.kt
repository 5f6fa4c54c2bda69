package com.dalsatro.app.alarm

import android.app.AlarmManager
import android.content.Context
import app.db.util.AppUtils
import app.ui2.AlarmHelper
import app.ui2.AlarmItem
import com.dalsatro.app.FocusApplication
import com.google.gson.Gson
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** A repeating alarm that rings is armed again for its next day, and stays on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class RepeatingAlarmTest {
    @Test
    fun mondayAlarmThatRingsIsArmedForTheNextMonday() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Mondays at 06:45 (bit 0 of the mask is Monday), stored and scheduled as the alarm screen does.
        val alarm = AlarmItem(6, 45, "alarm_dalsatro_male", true, 43, 1, emptyList(), 0, false, "Gym", 10)
        context.getSharedPreferences("alarms", 0).edit().putString("alarmList", Gson().toJson(listOf(alarm))).commit()
        AppUtils.scheduleAlarm(context, alarm)
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val due = alarms.nextScheduledAlarm!!

        // The alarm goes off: the system drops it and delivers its broadcast to AlarmReceiver.
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(due.operation!!)
        due.operation!!.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // Armed again: the coming Monday at 06:45, within the week.
        val next = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getIntExtra("alarmId", 0) == 43 }.triggerAtMs
        val armed = Instant.ofEpochMilli(next).atZone(ZoneId.systemDefault()).toLocalDateTime()
        assertEquals(DayOfWeek.MONDAY, armed.dayOfWeek)
        assertEquals(LocalTime.of(6, 45), armed.toLocalTime())
        assertTrue(next > System.currentTimeMillis() && next <= System.currentTimeMillis() + 7 * 86_400_000L)
        assertTrue(AlarmHelper.parseAlarms(context.getSharedPreferences("alarms", 0).getString("alarmList", null)!!).alarms.single().enabled)
    }
}
