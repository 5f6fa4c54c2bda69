package com.dalsatro.app.alarm

import android.app.AlarmManager
import android.content.Context
import app.ui2.AlarmHelper
import com.dalsatro.app.FocusApplication
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.FocusActivityRule

/** An alarm set to repeat on Mondays: when it rings, AlarmReceiver arms it again for the coming Monday, and it stays on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class RepeatingAlarmTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun mondayAlarmThatRingsIsArmedForTheComingMonday() {
        val activity = app.startOnTabs()
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.showTab(activity, "Alarm")
        app.tap(activity, "Add Alarm", "No alarms yet")
        app.tap(activity, "M", "New alarm")
        app.tap(activity, "Save", "New alarm")
        val manager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarms = shadowOf(manager)
        val prefs = activity.getSharedPreferences("alarms", 0)
        app.waitUntil { prefs.getString("alarmList", null) != null }
        val due = alarms.peekNextScheduledAlarm()!!

        // It goes off: the system drops it and delivers its broadcast to AlarmReceiver.
        manager.cancel(due.operation!!)
        due.operation!!.send()
        app.waitUntil { alarms.peekNextScheduledAlarm() != null }

        val armed = Instant.ofEpochMilli(alarms.peekNextScheduledAlarm()!!.triggerAtMs).atZone(ZoneId.systemDefault())
        assertEquals(DayOfWeek.MONDAY, armed.dayOfWeek)
        assertTrue(armed.toInstant().toEpochMilli() - System.currentTimeMillis() in 1..7 * 86_400_000L)
        assertTrue(AlarmHelper.parseAlarms(prefs.getString("alarmList", null)!!).alarms.single().enabled)
    }
}
