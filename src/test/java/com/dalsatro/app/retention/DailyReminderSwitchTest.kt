package com.dalsatro.app.retention

import android.app.AlarmManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.preferences.core.edit
import app.retention.NudgeCategory
import app.retention.RetentionStateStore
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import testsupport.FocusActivityRule
import testsupport.screenShowing
import testsupport.text

/** The notification settings' "Daily Reminder" switch, turned on by a user who had it off, arms the daily reminder's alarm. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class DailyReminderSwitchTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun turningTheDailyReminderOnArmsItsAlarm() {
        val application = RuntimeEnvironment.getApplication() as FocusApplication
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val store = RetentionStateStore(application)
        runBlocking {
            store.dataStore.edit { it.clear() }
            for (category in listOf(NudgeCategory.DAILY_REMINDER, NudgeCategory.RECORDING_REMINDER)) {
                store.saveCategoryState(store.fetchCategoryState(category).copy(enabled = false))
            }
        }
        val alarms = shadowOf(application.getSystemService(AlarmManager::class.java))
        val armed = { alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.action == "com.dalsatro.app.DAILY_REMINDER_ALARM" } }

        val activity = app.startOnTabs()
        app.showTab(activity, "Settings")
        app.tap(activity, "Notifications", "PRIVACY & DATA")
        app.waitUntil { screenShowing(activity, "Daily Reminder") != null }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        val all = nodes(screenShowing(activity, "Daily Reminder")!!.semanticsOwner.rootSemanticsNode)
        val switch = all.drop(all.indexOfFirst { it.text() == "Daily Reminder" }).first { SemanticsProperties.ToggleableState in it.config }
        assertTrue(!armed())
        switch.config[SemanticsActions.OnClick].action!!.invoke()

        app.waitUntil { armed() }
        assertTrue(armed())
        assertTrue(runBlocking { store.fetchCategoryState(NudgeCategory.DAILY_REMINDER) }.enabled)
    }
}
