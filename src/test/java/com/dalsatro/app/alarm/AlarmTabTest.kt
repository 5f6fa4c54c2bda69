package com.dalsatro.app.alarm

import android.app.AlarmManager
import android.content.Context
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.FocusActivityRule

/** The Alarm tab: a new alarm is saved and handed to the alarm manager; recording its voice is premium. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AlarmTabTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun newAlarmSavedIsScheduled() {
        val activity = app.startOnTabs()
        // The user has allowed notifications and exact alarms.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.showTab(activity, "Alarm")
        app.tap(activity, "Add Alarm", "No alarms yet")
        app.tap(activity, "Save", "New alarm")
        val alarms = shadowOf(activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertTrue(alarms.isNotEmpty())
        // The alarm list a later start reads, written in the background.
        val prefs = activity.getSharedPreferences("alarms", 0)
        app.waitUntil { prefs.getString("alarmList", null) != null }
        assertNotNull(prefs.getString("alarmList", null))
    }

    @Test
    fun recordYourOwnAlarmVoiceAsksAFreeUserToUpgrade() {
        val activity = app.startOnTabs()
        app.showTab(activity, "Alarm")
        app.tap(activity, "Add Alarm", "No alarms yet")
        app.tap(activity, "Record your own", "New alarm")
        val alarmTab = activity.supportFragmentManager.fragments.filterIsInstance<AlarmFragment>().single()
        assertTrue(alarmTab.childFragmentManager.findFragmentByTag("paywall_dialog") is PaywallDialogFragment)
    }
}
