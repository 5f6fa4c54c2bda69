/*
 * Tests the onboarding wizard by starting FocusActivity with the onboarding SharedPreferences
 * written in advance. It taps buttons by their visible text through FocusActivityRule, then checks
 * the saved step, the completion flag, shown dialogs, scheduled work and alarms. startAtStep is
 * each test's way in: it marks the language as chosen and the notice as seen, so the start opens
 * the wizard at the requested step. Confirmations go through alert, which takes the latest
 * AlertDialog with the given message.
 */
package com.dalsatro.app.features.onboarding

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.edit
import androidx.work.WorkManager
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.data.sync.ContentSyncWorker
import app.ui2.ReminderPreferenceKeys
import app.ui2.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import testsupport.FocusActivityRule
import testsupport.screenShowing

/** The onboarding wizard's skip and step buttons, through FocusActivity as a start with a chosen language opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class OnboardingWizardTest {
    @get:Rule
    val app = FocusActivityRule()

    /** A start after the language screen, resuming the wizard at [step] (or with onboarding [complete]). */
    private fun startAtStep(step: Int, complete: Boolean = false): FocusActivity {
        // commit instead of apply, so the values are written before the activity reads them during
        // its start.
        RuntimeEnvironment.getApplication().getSharedPreferences("dalsatro_onboarding", 0).edit().putString("content_language", "en")
            .putBoolean("language_notice_acknowledged", true).putInt("onboarding_step", step).putBoolean("onboarding_complete", complete).commit()
        return app.start()
    }

    private fun prefs(activity: FocusActivity) = activity.getSharedPreferences("dalsatro_onboarding", 0)

    /** The wizard's alert that asks [message] (the home tab under it may show dialogs of its own). */
    private fun alert(message: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .last { org.robolectric.Shadows.shadowOf(it).message?.toString() == message }

    private fun confirm(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Two seconds of looper time let the click handler and any work it posts run before the
        // test reads preferences.
        app.looper.idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun skipConfigurationConfirmedFinishesOnboarding() {
        val activity = startAtStep(0)
        app.tap(activity, "Skip configuration")
        confirm(alert("Skip configuration"))
        // Confirming the skip marks onboarding complete in the same preferences file the test
        // seeded.
        assertTrue(prefs(activity).getBoolean("onboarding_complete", false))
    }

    @Test
    fun skipAllConfirmedLeavesTheWizardUnfinished() {
        val activity = startAtStep(0)
        app.tap(activity, "Skip and close the app")
        confirm(alert("Skip and close the app"))
        // Waits until the wizard fragment has been removed after the confirmation; the complete
        // flag must still be false.
        app.waitUntil { activity.supportFragmentManager.fragments.none { it is OnboardingWizardFragment } }
        assertTrue(activity.supportFragmentManager.fragments.none { it is OnboardingWizardFragment })
        assertFalse(prefs(activity).getBoolean("onboarding_complete", false))
    }

    @Test
    fun voiceFrequencyAndReminderStepsMoveTheWizardOn() {
        val activity = startAtStep(5)
        app.tap(activity, "Save and continue")
        // Each advance is saved to onboarding_step at once, so the step is checked straight after
        // every tap: 5 to 6, then Later to 7.
        assertEquals(6, prefs(activity).getInt("onboarding_step", -1))
        app.tap(activity, "Later")
        assertEquals(7, prefs(activity).getInt("onboarding_step", -1))
        // Setting up the reminder asks for a time; the chosen time is kept and the wizard moves on.
        app.tap(activity, "Save and continue")
        val picker = ShadowDialog.getShownDialogs().filterIsInstance<TimePickerDialog>().last()
        // updateTime(7, 5) picks 07:05, which the view model keeps as the HH:mm text asserted
        // below.
        picker.updateTime(7, 5)
        confirm(picker)
        assertEquals(8, prefs(activity).getInt("onboarding_step", -1))
        val wizard = activity.supportFragmentManager.fragments.filterIsInstance<OnboardingWizardFragment>().single()
        assertEquals("07:05", wizard.viewModel.uiState.value.dailyReminderTimeHHMM)
        // Back then No thanks leaves the step at 8, while Open the app moves it to 9.
        app.tap(activity, "Back")
        app.tap(activity, "No thanks")
        assertEquals(8, prefs(activity).getInt("onboarding_step", -1))
        app.tap(activity, "Open the app")
        assertEquals(9, prefs(activity).getInt("onboarding_step", -1))
    }

    @Test
    fun finishedOnboardingWithoutContentResumesAtContentPreparation() {
        val activity = startAtStep(0, complete = true)
        // The wizard opens on its last step, which waits for the content download it has started.
        assertNotNull(screenShowing(activity, "Finish setup"))
        // single() also requires that exactly one piece of work carries the bundle_download_retry
        // tag; its tags must include the worker's class name.
        val sync = WorkManager.getInstance(activity).getWorkInfosByTag("bundle_download_retry").get().single()
        assertTrue(ContentSyncWorker::class.java.name in sync.tags)
    }

    @Test
    fun grantedNotificationsTurnTheDailyAffirmationsOnWithTheirAlarm() {
        val context = RuntimeEnvironment.getApplication()
        // Allows exact alarms on the shadow AlarmManager before the wizard starts.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The user had turned the daily affirmations off.
        runBlocking { context.dataStore.edit { it[ReminderPreferenceKeys.ENABLED_KEY] = false } }
        try {
            val activity = startAtStep(6)
            app.tap(activity, "Grant Permission")
            // The last permission request the activity made; its request code and permissions are
            // passed back below.
            val asked = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
            shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            // The permission is granted on the shadow application first, so later permission
            // checks agree with the result delivered here.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            // Reads the scheduled alarms afresh on each call, so waitUntil sees an alarm set after
            // the grant.
            val alarmSet = {
                shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
                    .any { shadowOf(it.operation).savedIntent.action == "com.dalsatro.app.AFFIRMATION_ALARM" }
            }
            app.waitUntil(alarmSet)
            assertTrue(alarmSet())
            assertTrue(runBlocking { context.dataStore.data.first()[ReminderPreferenceKeys.ENABLED_KEY] } == true)
        } finally {
            // Removing the key in finally keeps the disabled setting written above from reaching
            // later tests that use the same dataStore.
            runBlocking { context.dataStore.edit { it.remove(ReminderPreferenceKeys.ENABLED_KEY) } }
        }
    }
}
