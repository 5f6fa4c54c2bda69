package com.dalsatro.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.work.WorkManager
import java.time.DayOfWeek
import app.focus.settings.LifeArea
import app.focus.settings.NudgeStyle
import app.notify.settings.FrequencyMode
import app.ui2.RootCheckTask
import com.dalsatro.app.myprogram.MyProgramActivity
import com.dalsatro.app.ui.RootDetectionDialogFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.graphics.toArgb
import app.theme.AppColors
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
import org.robolectric.shadows.ShadowBuild
import androidx.compose.ui.semantics.SemanticsActions
import testsupport.ActivityRule
import testsupport.click
import testsupport.screenShowing
import testsupport.find
import testsupport.testWorkManager

/** The legacy screens outside FocusActivity: settings, notification settings, My Program and MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class LegacyScreensTest {
    @get:Rule
    val app = ActivityRule()

    @Test
    fun settingsVolumeSliderStoresTheJourneyPlayersVolume() {
        val settings = app.start(SettingsActivity::class.java)
        settings.findViewById<SeekBar>(R.id.volume_seekbar)!!.progress = 40
        assertEquals(40, settings.getSharedPreferences("AppSettings", 0).getInt("play_activity_volume", 100))
        assertEquals("40%", settings.findViewById<TextView>(R.id.volume_percentage)!!.text.toString())
    }

    @Test
    fun settingsEncryptionSwitchStoresTheChoice() {
        val settings = app.start(SettingsActivity::class.java)
        val switch = settings.findViewById<com.google.android.material.switchmaterial.SwitchMaterial>(R.id.encryption_switch)!!
        // The store outlives earlier tests' applications: the tap asks for the opposite of what the switch shows.
        val wanted = !switch.isChecked
        switch.performClick()
        val stored = { runBlocking { settings.encryptionSettings.appConfig.encryption.first() } }
        app.waitUntil { stored() == wanted }
        assertEquals(wanted, stored())
    }

    @Test
    fun notificationSettingsSaveStoresTheFrequencyAndSetsTheAffirmationAlarm() {
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val screen = app.start(NotificationSettingsActivity::class.java)
        // The start armed the stored settings' affirmation; the save arms it anew.
        val alarmManager = screen.getSystemService(android.app.AlarmManager::class.java)!!
        shadowOf(alarmManager).scheduledAlarms.forEach { alarmManager.cancel(it.operation!!) }
        screen.findViewById<RadioButton>(R.id.rbTimesPerDayMode)!!.performClick()
        screen.findViewById<android.widget.Button>(R.id.btn_save_notification_settings)!!.performClick()
        val stored = { runBlocking { (screen.viewModel.repository.reminderSettingsFlow.first() as app.ui2.NotificationSettings).mode } }
        // Once a day: an exact alarm for the daily affirmation, set after the settings are stored.
        val alarmSet = { shadowOf(screen.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms
            .any { shadowOf(it.operation).savedIntent.action == "com.dalsatro.app.AFFIRMATION_ALARM" } }
        app.waitUntil { alarmSet() }
        assertEquals(FrequencyMode.TIMES_PER_DAY, stored())
        assertTrue(alarmSet())
    }

    @Test
    fun notificationSettingsNewTimesPerDayCancelTheAlarmsOfTheEarlierTimes() {
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val screen = app.start(NotificationSettingsActivity::class.java)
        val alarmManager = screen.getSystemService(android.app.AlarmManager::class.java)!!
        val timeTags = { shadowOf(alarmManager).scheduledAlarms.map { shadowOf(it.operation).savedIntent }
            .filter { it.action == "com.dalsatro.app.AFFIRMATION_ALARM" }.map { it.getStringExtra("time_tag") }.toSet() }
        val save = screen.findViewById<android.widget.Button>(R.id.btn_save_notification_settings)!!
        screen.viewModel.setNotificationsEnabled(true)
        screen.viewModel.setQuietHoursEnabled(false)
        screen.findViewById<RadioButton>(R.id.rbTimesPerDayMode)!!.performClick()
        // Three a day over 07:00-22:00 are 09:30, 14:30 and 19:30; two a day are 10:45 and 18:15.
        screen.viewModel.setTimesPerDay(3)
        save.performClick()
        app.waitUntil { "TIME_09:30" in timeTags() }
        screen.viewModel.setTimesPerDay(2)
        save.performClick()
        app.waitUntil { "TIME_10:45" in timeTags() }
        assertEquals(setOf("TIME_10:45", "TIME_18:15"), timeTags())
    }

    @Test
    fun notificationSettingsIntervalSavedTwiceKeepsOneAffirmationWorker() {
        val workManager = testWorkManager(RuntimeEnvironment.getApplication())
        val screen = app.start(NotificationSettingsActivity::class.java)
        val earlier = workManager.getWorkInfosByTag("DAILY_AFFIRMATION").get().map { it.id }.toSet()
        val queued = { workManager.getWorkInfosByTag("DAILY_AFFIRMATION").get().filter { it.id !in earlier } }
        val save = screen.findViewById<android.widget.Button>(R.id.btn_save_notification_settings)!!
        screen.viewModel.setNotificationsEnabled(true)
        screen.findViewById<RadioButton>(R.id.rbIntervalMode)!!.performClick()
        save.performClick()
        app.waitUntil { queued().isNotEmpty() }
        save.performClick()
        app.waitUntil { queued().size >= 2 }
        // The second save replaces the periodic worker instead of queuing one beside it.
        assertEquals(1, queued().count { !it.state.isFinished })
    }

    @Test
    fun notificationSettingsErrorDisablesSaveAndAWarningDoesNot() {
        val screen = app.start(NotificationSettingsActivity::class.java)
        val save = screen.findViewById<android.widget.Button>(R.id.btn_save_notification_settings)!!
        val shown = { screen.findViewById<TextView>(R.id.tv_errors)!!.text.toString() }
        screen.viewModel.setNotificationsEnabled(true)
        screen.viewModel.setQuietHoursEnabled(false)
        screen.viewModel.setFrequencyMode(FrequencyMode.INTERVAL)
        screen.viewModel.setIntervalHours(30)
        // A warning alone: shown, and the settings can still be saved.
        app.waitUntil { "less than one notification per day" in shown() }
        assertTrue(save.isEnabled)
        // Quiet hours that start and end at once are an error: Save is off until it is mended.
        screen.viewModel.setQuietHoursEnabled(true)
        screen.viewModel.setQuietStart(java.time.LocalTime.of(22, 0))
        screen.viewModel.setQuietEnd(java.time.LocalTime.of(22, 0))
        app.waitUntil { "cannot be the same time" in shown() }
        assertFalse(save.isEnabled)
    }

    @Test
    fun notificationSettingsWhiteCustomTimeRowsLieOnTheAppsDarkBackground() {
        val screen = app.start(NotificationSettingsActivity::class.java)
        // The custom-time rows' text is white: in day mode (the host's default) too, the window beneath them draws
        // the app's dark background.
        assertEquals(AppColors.NightBackground.toArgb(), (screen.window.decorView.background as android.graphics.drawable.ColorDrawable).color)
    }

    /** My Program's settings as the screen's view model changes them: they read back changed, from the store too. */
    @Test
    fun myProgramKeepsAChangedNudgeStyleAndLifeArea() {
        val model = app.start(MyProgramActivity::class.java).viewModel
        // The app database outlives a test: this user starts with no stored settings.
        runBlocking { model.repository.settingsDao.deleteSettings(model.userId) }
        model.updateNudgeStyle(NudgeStyle.PERSISTENT)
        app.waitUntil { model.settings.value?.nudgeStyle == NudgeStyle.PERSISTENT }
        model.updateLifeArea(90, LifeArea.HEALTH)
        app.waitUntil { model.settings.value?.lifeAreaPriorities?.get(LifeArea.HEALTH) == 90 }
        val stored = runBlocking { model.repository.getOrDefaultSettings(model.userId) }
        assertEquals(NudgeStyle.PERSISTENT, stored.nudgeStyle)
        assertEquals(90, stored.lifeAreaPriorities[LifeArea.HEALTH])
    }

    @Test
    fun myProgramTestModeToggles() {
        val program = app.start(MyProgramActivity::class.java)
        click(screenShowing(program, "My Program")!!, "Test mode off")
        app.waitUntil { screenShowing(program, "Test mode on") != null }
        assertNotNull(screenShowing(program, "Test mode on"))
    }

    /** A focus block added to My Program shows as its time-slot card once the advanced settings are opened. */
    @Test
    fun myProgramShowsAnAddedFocusBlockAsATimeSlotCard() {
        val program = app.start(MyProgramActivity::class.java)
        // It starts at midnight, so the schedule overview never shows it as the next focus time.
        program.viewModel.addFocusTime(0, 6, listOf(DayOfWeek.MONDAY), "Deep work")
        val list = { screenShowing(program, "My Program")?.let { screen -> find(screen) { SemanticsActions.ScrollToIndex in it.config } } }
        app.waitUntil { list() != null }
        list()!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(3)
        app.looper.idle()
        click(screenShowing(program, "Advanced Settings")!!, "Expand")
        app.waitUntil { screenShowing(program, "0:00 - 6:00") != null }
        assertNotNull(screenShowing(program, "Deep work"))
    }

    @Test
    fun myProgramPlanetaryHoursAreOffAndTheirTestNamesTheMissingLocation() {
        val program = app.start(MyProgramActivity::class.java)
        // The program's cards are a list, shown once its settings have loaded.
        fun list() = screenShowing(program, "Test mode on")?.let { screen -> find(screen) { SemanticsActions.ScrollToIndex in it.config } }
        fun scrollTo(index: Int) {
            app.waitUntil { list() != null }
            list()!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
            app.looper.idle()
        }
        // The planetary hours section shows in test mode, below the program's cards.
        click(screenShowing(program, "My Program")!!, "Test mode off")
        app.waitUntil { screenShowing(program, "Test mode on") != null }
        scrollTo(4)
        // No location is set and the hours are off by default: the section says so once the repository has loaded.
        app.waitUntil { screenShowing(program, "Planetary hours are off") != null }
        click(screenShowing(program, "Planetary hours are off")!!, "Day hours")
        scrollTo(0)
        app.waitUntil { screenShowing(program, "Day hours test failed: No location set for planetary hours") != null }
        assertNotNull(screenShowing(program, "Day hours test failed: No location set for planetary hours"))
    }

    @Test
    fun mainScreenWarnsOnceAfterTheStartsRootCheckFindsRoot() {
        val application = RuntimeEnvironment.getApplication() as FocusApplication
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(application.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        ShadowBuild.setTags("test-keys")
        runBlocking { RootCheckTask(application).run() }
        val main = app.start(MainActivity::class.java)
        val warning = main.supportFragmentManager.findFragmentByTag("root_detection_warning") as RootDetectionDialogFragment
        warning.dialog!!.findViewById<android.view.View>(R.id.btn_continue)!!.performClick()
        app.looper.idle()
        assertTrue(main.getSharedPreferences("security_prefs", 0).getBoolean("root_warning_shown", false))
    }

    @Test
    fun testNotificationRequestQueuesTheDailyAffirmationAndCloses() {
        val workManager = testWorkManager(RuntimeEnvironment.getApplication())
        val main = app.start(MainActivity::class.java, Intent().putExtra("TEST_NOTIFICATION", true))
        assertTrue(main.isFinishing)
        assertTrue(workManager.getWorkInfosByTag("DAILY_AFFIRMATION").get().isNotEmpty())
    }

    @Test
    fun affirmActivityClosesAtOnce() = assertTrue(app.start(AffirmActivity::class.java).isFinishing)
}
