package com.dalsatro.app.alarm

import android.app.AlarmManager
import android.content.Context
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import alarm.ui.SaveAlarm
import app.db.util.AppUtils
import app.ui2.AlarmHelper
import app.ui2.AlarmItem
import com.dalsatro.app.AlarmService
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.FocusActivityRule
import testsupport.click
import testsupport.find
import testsupport.screenShowing
import testsupport.text

/** The Alarm tab: a new alarm is saved and handed to the alarm manager; one is edited, switched off and deleted; recording its voice, or waking to an instant-play journey, is premium; a due alarm rings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AlarmTabTest {
    @get:Rule
    val app = FocusActivityRule()

    /** The alarms the tab armed (the start arms the app's reminders beside them). */
    private fun tabAlarms(context: Context) = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == com.dalsatro.app.AlarmReceiver::class.java.name }

    @Test
    fun newAlarmSavedIsScheduled() {
        val activity = app.startOnTabs()
        // The user has allowed notifications and exact alarms.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.showTab(activity, "Alarm")
        app.tap(activity, "Add Alarm", "No alarms yet")
        app.tap(activity, "Save", "New alarm")
        assertTrue(tabAlarms(activity).isNotEmpty())
        // The alarm list a later start reads, written in the background.
        val prefs = activity.getSharedPreferences("alarms", 0)
        app.waitUntil { prefs.getString("alarmList", null) != null }
        assertNotNull(prefs.getString("alarmList", null))
    }

    /** Notifications refused at the prompt: the new alarm is armed all the same, as the toast says. */
    @Test
    fun newAlarmIsScheduledWhenNotificationsAreRefused() {
        val activity = app.startOnTabs()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.showTab(activity, "Alarm")
        app.tap(activity, "Add Alarm", "No alarms yet")
        val earlier = shadowOf(activity).lastRequestedPermission
        app.tap(activity, "Save", "New alarm")
        app.waitUntil { shadowOf(activity).lastRequestedPermission !== earlier }
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertTrue(tabAlarms(activity).isNotEmpty())
    }

    @Test
    fun alarmIsEditedSwitchedOffAndDeleted() {
        val context = RuntimeEnvironment.getApplication()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // An alarm the tab saved earlier, armed.
        val alarm = AlarmItem(7, 30, "alarm_dalsatro_male", true, 42, 0, emptyList(), 0, false, "Wake", 10)
        context.getSharedPreferences("alarms", 0).edit().putString("alarmList", Gson().toJson(listOf(alarm))).commit()
        AppUtils.scheduleAlarm(context, alarm)
        assertEquals(1, tabAlarms(context).size)
        val prefs = context.getSharedPreferences("alarms", 0)
        fun stored() = AlarmHelper.parseAlarms(prefs.getString("alarmList", null)!!).alarms

        val activity = app.startOnTabs()
        app.showTab(activity, "Alarm")
        app.waitUntil { screenShowing(activity, "07:30") != null }
        // A tap on the card edits it: a new label is saved on the same alarm, which stays armed.
        app.tap(activity, "07:30")
        app.waitUntil { screenShowing(activity, "Edit alarm") != null }
        val editor = screenShowing(activity, "Edit alarm")!!
        val labelField = find(editor) { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Wake" }!!
        labelField.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Gym"))
        app.tap(activity, "Save", "Edit alarm")
        app.waitUntil { stored().single().label == "Gym" }
        assertEquals("Gym", stored().single().label)
        assertEquals(42, stored().single().id)
        assertEquals(1, tabAlarms(context).size)

        val list = screenShowing(activity, "07:30")!!
        val switch = find(list) { SemanticsActions.OnClick in it.config && it.text() == null && it.parent?.text()?.startsWith("07:30") == true }!!
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        app.waitUntil { stored().single().enabled.not() }
        assertFalse(stored().single().enabled)
        assertTrue(tabAlarms(context).isEmpty())

        // A long press selects the alarm; the selection bar's delete removes it.
        val card = find(screenShowing(activity, "07:30")!!) { it.text()?.startsWith("07:30") == true && SemanticsActions.OnLongClick in it.config }!!
        card.config[SemanticsActions.OnLongClick].action!!.invoke()
        app.waitUntil { screenShowing(activity, "1 selected") != null }
        click(screenShowing(activity, "1 selected")!!, "Delete selected")
        app.waitUntil { stored().isEmpty() }
        assertTrue(stored().isEmpty())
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

    /** A saved instant-play journey as the wake-up sound is premium: a free user's alarm is not kept and the paywall shows. */
    @Test
    fun instantPlaySoundAsksAFreeUserToUpgradeAndSavesNothing() {
        val activity = app.startOnTabs()
        app.showTab(activity, "Alarm")
        val alarmTab = activity.supportFragmentManager.fragments.filterIsInstance<AlarmFragment>().single()
        alarmTab.viewModel.onAction(SaveAlarm(null, 7, 30, "instant:fav-evening", 0, false, "Wake", 10))
        app.waitUntil { alarmTab.childFragmentManager.findFragmentByTag("paywall_dialog") != null }
        assertTrue(alarmTab.childFragmentManager.findFragmentByTag("paywall_dialog") is PaywallDialogFragment)
        assertTrue(alarmTab.viewModel.uiState.value.alarms.isEmpty())
    }

    @Test
    fun dueOneTimeAlarmStartsTheAlarmServiceAndTurnsItselfOff() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // A one-time alarm, stored and scheduled as the alarm screen does.
        val alarm = AlarmItem(7, 30, "wakeup", true, 42, 0, emptyList(), 0, false, "Wake", 10)
        context.getSharedPreferences("alarms", 0).edit().putString("alarmList", Gson().toJson(listOf(alarm))).commit()
        AppUtils.scheduleAlarm(context, alarm)
        val due = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!

        // The system delivers the alarm's broadcast to AlarmReceiver.
        due.operation!!.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(AlarmService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        val stored = AlarmHelper.parseAlarms(context.getSharedPreferences("alarms", 0).getString("alarmList", null)!!).alarms.single()
        assertFalse(stored.enabled)
    }
}
