/*
 * Checks when the daily reminder's alarm is armed by looking at Robolectric's AlarmManager shadow
 * and the retention store. Before each case the store is reset through its DataStore. One case
 * turns the reminder off and sets it back on with the Notifications screen's switch. The other
 * keeps the default on state and checks the alarm time the app sets at start.
 */
package com.dalsatro.app.retention

import android.app.AlarmManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.preferences.core.edit
import app.retention.NudgeCategory
import app.retention.RetentionStateStore
import com.dalsatro.app.FocusApplication
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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

/** The daily reminder's alarm: armed at the start while the reminder is on, and by the notification settings' "Daily Reminder" switch, turned on by a user who had it off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class DailyReminderSwitchTest {
    @get:Rule
    val app = FocusActivityRule()
    /**
     * The store and the alarm shadow use the same application that the rule starts, so the test's
     * edits and the app's alarms meet in one place.
     */
    private val application = RuntimeEnvironment.getApplication() as FocusApplication
    private val store = RetentionStateStore(application)
    private val alarms = shadowOf(application.getSystemService(AlarmManager::class.java))

    /** The daily reminder's alarm, when it is armed. */
    private fun reminder() = alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.action == "com.dalsatro.app.DAILY_REMINDER_ALARM" }

    @Before
    fun allowExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    @Test
    fun turningTheDailyReminderOnArmsItsAlarm() {
        runBlocking {
            // Clearing the store and then disabling both reminder categories makes sure nothing is
            // armed at start; the assertNull below relies on that.
            store.dataStore.edit { it.clear() }
            for (category in listOf(NudgeCategory.DAILY_REMINDER, NudgeCategory.RECORDING_REMINDER)) {
                store.saveCategoryState(store.fetchCategoryState(category).copy(enabled = false))
            }
        }

        val activity = app.startOnTabs()
        app.showTab(activity, "Settings")
        app.tap(activity, "Notifications", "PRIVACY & DATA")
        app.waitUntil { screenShowing(activity, "Daily Reminder") != null }
        // Flattens the semantics tree depth-first, each node before its children.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        val all = nodes(screenShowing(activity, "Daily Reminder")!!.semanticsOwner.rootSemanticsNode)
        // Takes the first toggleable node at or after the "Daily Reminder" label in that order,
        // that is, the row's switch. If the label is missing, indexOfFirst returns -1 and drop
        // throws.
        val switch = all.drop(all.indexOfFirst { it.text() == "Daily Reminder" }).first { SemanticsProperties.ToggleableState in it.config }
        assertNull(reminder())
        // Calls the switch's click action directly instead of sending a touch.
        switch.config[SemanticsActions.OnClick].action!!.invoke()

        app.waitUntil { reminder() != null }
        assertNotNull(reminder())
        assertTrue(runBlocking { store.fetchCategoryState(NudgeCategory.DAILY_REMINDER) }.enabled)
    }

    /** The daily reminder is on by default: a start past onboarding arms it at the stored time. */
    @Test
    fun startArmsTheDailyReminderAtItsStoredTime() {
        runBlocking {
            // The cleared store falls back to its defaults, where the reminder is on; only the
            // time is stored, 08:15.
            store.dataStore.edit { it.clear() }
            store.saveDailyReminderTime("08:15")
        }

        app.startOnTabs()
        app.waitUntil { reminder() != null }
        // The trigger time is converted into the system zone and only its time of day is compared,
        // not its date.
        val armedAt = Instant.ofEpochMilli(reminder()!!.triggerAtMs).atZone(ZoneId.systemDefault()).toLocalTime()
        assertEquals(LocalTime.of(8, 15), armedAt)
    }
}
