/*
 * Opens Settings rows through the running activity and checks what each one leaves behind: a
 * stored pack flag, a fragment under a tag, or a guide's title. Each test gets its activity from
 * openSettingsRow, called with the row's title. Work the row starts off the main thread is awaited
 * with waitUntil before any assertion.
 */
package com.dalsatro.app.fragments

import app.R as AppR
import com.dalsatro.app.FocusApplication
import androidx.compose.ui.semantics.SemanticsActions
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.openSettingsRow
import testsupport.find
import testsupport.screenShowing

/** The Settings tab's rows that SettingsTabTest leaves: the musician pack, the how-it-works guide, and the education hub's way to the reminders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SettingsScreensTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun musicianToggleEnablesTheMusicMasteryPack() {
        val activity = app.openSettingsRow("I'm a Musician")
        // bundle_preferences holds one boolean per pack under keys such as
        // bundle_enabled_music_mastery_pack, and mode 0 is MODE_PRIVATE.
        val prefs = activity.getSharedPreferences("bundle_preferences", 0)
        // The pack is stored from the view model's scope.
        app.waitUntil { prefs.getBoolean("bundle_enabled_music_mastery_pack", false) }
        assertTrue(prefs.getBoolean("bundle_enabled_music_mastery_pack", false))
    }

    @Test
    fun educationsReminderTipOpensTheNotificationSettings() {
        val activity = app.openSettingsRow("Lumora Education")
        val education = screenShowing(activity, "Turn on reminders")!!
        // The reminder tip lies below the first screen, so the first scrollable node is scrolled
        // down by 10,000 pixels before the tip's button is tapped.
        find(education) { SemanticsActions.ScrollBy in it.config }!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
        app.tap(activity, "Notification settings", "Turn on reminders")
        // The notification settings open as a fragment tagged notifications in the activity's own
        // fragment manager.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("notifications") is RetentionNotificationSettingsFragment)
    }

    @Test
    fun howItWorksRowOpensTheGuide() {
        val activity = app.openSettingsRow("How Lumora works")
        // The guide's title is read from the app's resources, so the check follows the string's
        // current wording.
        assertNotNull(screenShowing(activity, activity.getString(AppR.string.edu_hiw_title)))
    }
}
