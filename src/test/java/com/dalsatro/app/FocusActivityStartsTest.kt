/*
 * Drives FocusActivity under Robolectric through starts that the other start tests leave: the
 * first run's language and backup choice, notification taps carrying a navigate_to route with
 * extras, an X sign-in return link, and routes handed over by MainActivity's options menu. Each
 * test starts the activity through FocusActivityRule, with start or with startOnTabs for an
 * intent. It then lets the looper run and checks which fragment sits under a known tag, or which
 * text or started activity follows. Results that arrive asynchronously are polled with waitUntil
 * before the assert.
 */
package com.dalsatro.app

import android.content.Intent
import android.net.Uri
import com.dalsatro.app.affirmation.MyAffirmationsListFragment
import com.dalsatro.app.backup.ui.BackupRestoreFragment
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.feedback.HelpFeedbackFragment
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment
import com.dalsatro.app.journey.ui.android.JourneyHomeFragment
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import app.retention.RetentionStateStore
import app.ui2.ApplicationComponentImpl
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import kotlinx.coroutines.runBlocking
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import com.dalsatro.app.social.ui.SocialAttestationFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import testsupport.ActivityRule
import testsupport.FocusActivityRule
import testsupport.clearRetentionState
import testsupport.prepareActivityStart
import testsupport.screenShowing

/** The starts of FocusActivity that AppStartTest and DeepLinkTest leave: the first start's backup choice, notification taps, a sign-in link and a legacy menu route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class FocusActivityStartsTest {
    /**
     * One FocusActivityRule per test supplies the start helpers, the looper and the waitUntil
     * polling that every test here uses.
     */
    @get:Rule
    val app = FocusActivityRule()

    /**
     * Clears the stored retention state before every test, ahead of any activity start.
     */
    @Before
    fun allowListening() = clearRetentionState()

    /**
     * Builds the intent a notification tap sends, starts the activity on its tabs, then advances
     * the looper five seconds of virtual time so that delayed route handling has run before the
     * caller checks anything.
     */
    private fun tapNotification(navigateTo: String, vararg extras: Pair<String, Any>): FocusActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FocusActivity::class.java).putExtra("navigate_to", navigateTo)
        // The extras go in as a Bundle through bundleOf, so each value must be a type a Bundle
        // accepts, or bundleOf throws.
        intent.putExtras(androidx.core.os.bundleOf(*extras))
        return app.startOnTabs(intent).also { app.looper.idleFor(Duration.ofSeconds(5)) }
    }

    /** The screen FocusActivity opened over the tabs under [tag], which must be a [T]. */
    private inline fun <reified T> opened(activity: FocusActivity, tag: String): T =
        activity.supportFragmentManager.findFragmentByTag(tag).also { assertTrue("$tag: $it", it is T) } as T

    /**
     * On the first start, the skip-backup choice on the language screen must open Backup & Restore
     * and store English as the content language, with the language notice marked as acknowledged.
     */
    @Test
    fun languageScreensBackupChoiceOpensBackupAndRestoreInEnglish() {
        val activity = app.start()
        app.tap(activity, "✓ Skip backup — Start as a new member", "Choose your language to get started.")
        opened<BackupRestoreFragment>(activity, "backup_restore")
        // Mode 0 is Context.MODE_PRIVATE, and the activity's onboarding preferences are read back
        // directly.
        val onboarding = activity.getSharedPreferences("dalsatro_onboarding", 0)
        assertEquals("en", onboarding.getString("content_language", null))
        assertTrue(onboarding.getBoolean("language_notice_acknowledged", false))
    }

    @Test
    fun freshStartRecordsTheAppOpenSignal() {
        // Created only: the resume that follows records its own signal over it.
        prepareActivityStart()
        val created = Robolectric.buildActivity(FocusActivity::class.java).create()
        try {
            val store = RetentionStateStore(RuntimeEnvironment.getApplication())
            // The last signal type is read with runBlocking inside the poll, because the signal is
            // stored asynchronously; the assert after it reads again so that a failure shows the
            // value found.
            app.waitUntil { runBlocking { store.getLastActivitySignalType() } == "AppOpenEvent" }
            assertEquals("AppOpenEvent", runBlocking { store.getLastActivitySignalType() })
        } finally {
            // Destroyed in finally, so the created activity is torn down even when the wait or the
            // assert throws.
            created.destroy()
        }
    }

    @Test
    fun dailyReminderWithNothingSavedStartsTheJourneyPlayer() {
        val activity = tapNotification("daily_reminder")
        // No saved journey to play at once: the reminder falls back to a fresh journey (routed after the retention checks).
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("dynamic_player") != null }
        // This check runs only after the wait, because opened asserts the type at once and would
        // fail on a null fragment.
        opened<DynamicPlayerComposeFragment>(activity, "dynamic_player")
    }

    @Test
    fun dailyReminderWithASavedJourneyAsksAFreeUserToUpgradeOnHome() {
        // A journey saved with its blend, ready for instant play.
        val context = RuntimeEnvironment.getApplication()
        // The favourite's blendFilePath must point at a file that exists, so a 4096-byte file is
        // written under filesDir/blends.
        val blend = java.io.File(context.filesDir, "blends/morning.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        // The DAO comes from the Hilt application component, cast to ApplicationComponentImpl, so
        // the row lands in the same database the app reads.
        val favourites = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).favoriteJourneyDao()
        // 300_000 ms is a five-minute blend, and blendReady = true marks it ready for instant
        // play.
        runBlocking { favourites.insert(FavoriteJourneyEntity(journeyId = "j1", customName = "Morning calm", blendFilePath = blend.path, blendDurationMs = 300_000, blendReady = true)) }
        val activity = tapNotification("daily_reminder")
        // Instant play is premium: Home, already showing, offers the upgrade at once.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<JourneyHomeFragment>().single()
        // The paywall is added to Home's child fragment manager, not to the activity's, so it is
        // looked up there.
        app.waitUntil { home.childFragmentManager.findFragmentByTag("notification_preflight_paywall") != null }
        assertTrue(home.childFragmentManager.findFragmentByTag("notification_preflight_paywall") is PaywallDialogFragment)
    }

    @Test
    fun journeyNotificationStartsThePlayerOnItsThemeAndLength() {
        // The theme and duration_ms extras (600_000 ms, ten minutes) must reach the player's view
        // model config unchanged.
        val activity = tapNotification("dynamic_player", "theme" to "abundance", "duration_ms" to 600_000)
        // currentConfig may be null, hence the safe calls; a null would fail both equality checks.
        val config = opened<DynamicPlayerComposeFragment>(activity, "dynamic_player").viewModel.currentConfig
        assertEquals("abundance", config?.theme)
        assertEquals(600_000, config?.durationMs)
    }

    @Test
    fun feedbackTipOpensTheFeedbackForm() {
        // The leave_feedback tip must open Help & Feedback with its initial_tab argument set to
        // feedback, and the form's optional field must show.
        val activity = tapNotification("educate", "education_tip_id" to "leave_feedback")
        assertEquals("feedback", opened<HelpFeedbackFragment>(activity, "help_feedback").arguments?.getString("initial_tab"))
        assertNotNull(screenShowing(activity, "Tell us more (optional)"))
    }

    @Test
    fun wizardReminderOpensTheJourneyWizard() {
        // Only the fragment's type under its tag is checked.
        opened<JourneyCreationWizardFragment>(tapNotification("journey_creation_wizard"), "journey_creation_wizard")
    }

    @Test
    fun recordingNudgeOpensTheRecorderOnItsAffirmation() {
        val activity = tapNotification("sinewave_recording", "affirmation_id" to "aff_calm", "affirmation_text" to "I am calm")
        // The recorder is a separate activity, so it is found among the started intents:
        // generateSequence pulls nextStartedActivity until it returns null, and first throws if
        // none targets SinewaveRecordingActivity.
        val recorder = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == SinewaveRecordingActivity::class.java.name }
        // The source is fixed as recording_nudge, while the affirmation id and text must be
        // forwarded unchanged from the notification extras.
        assertEquals("recording_nudge", recorder.getStringExtra("source"))
        assertEquals("aff_calm", recorder.getStringExtra("affirmation_id"))
        assertEquals("I am calm", recorder.getStringExtra("affirmation_text"))
    }

    @Test
    fun xSignInReturnOpensRewardsWhichAsksForSignInWhenNoneWasStarted() {
        val link = Uri.parse("dalsatro://oauth/x/callback?code=abc&state=unknown")
        // ACTION_VIEW with the callback link as its data, the way a browser hands the return back
        // to the app.
        val activity = app.startOnTabs(Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), FocusActivity::class.java))
        opened<SocialAttestationFragment>(activity, "social_rewards")
        // The code is exchanged only for a sign-in this device started; here none was.
        app.waitUntil { screenShowing(activity, "X authentication required.") != null }
        assertNotNull(screenShowing(activity, "X authentication required."))
    }

    /** FocusActivity as MainActivity's options menu item [item] starts it. */
    private fun startFromLegacyMenu(item: Int): FocusActivity {
        // MainActivity runs under its own ActivityRule, apart from the FocusActivity rule; after()
        // in finally tears it down even when no route is found.
        val legacy = ActivityRule()
        try {
            val main = legacy.start(MainActivity::class.java)
            main.onOptionsItemSelected(RoboMenuItem(item))
            // single requires exactly one started intent aimed at FocusActivity; the main rule
            // then starts that same intent on the tabs.
            val route = legacy.started(main).single { it.component?.className == FocusActivity::class.java.name }
            return app.startOnTabs(route)
        } finally {
            legacy.after()
        }
    }

    @Test
    fun legacyMenuAlarmsOpensTheAlarmScreenInTheApp() {
        // Menu item 4 must land on AlarmFragment under the alarms tag.
        opened<AlarmFragment>(startFromLegacyMenu(4), "alarms")
    }

    @Test
    fun legacyMenuMyAffirmationsOpensTheUsersOwnList() {
        // Menu item 10 must land on the user's own affirmations list, and the list's empty prompt
        // must then appear.
        val activity = startFromLegacyMenu(10)
        opened<MyAffirmationsListFragment>(activity, "my_affirmations_list")
        // The list's view model is the first commit's stub (it loads nothing): the empty prompt shows.
        app.waitUntil { screenShowing(activity, "No Affirmations Yet") != null }
        assertNotNull(screenShowing(activity, "No Affirmations Yet"))
    }
}
