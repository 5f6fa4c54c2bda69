package com.dalsatro.app

import android.content.Intent
import android.net.Uri
import androidx.viewpager2.widget.ViewPager2
import app.ui.model.JourneyLandingAction
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.fragments.JourneyHistoryFragment
import com.dalsatro.app.fragments.SubscriptionHubFragment
import com.dalsatro.app.journey.ui.android.JourneyLandingFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.click
import testsupport.findRoot

/** dalsatro:// links and notification routes that FocusActivity is started with open their tab or screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class DeepLinkTest {
    @get:Rule
    val app = FocusActivityRule()

    /**
     * The intent names FocusActivity and carries the link as its data; five seconds of looper time
     * let the link's routing run before the test reads anything.
     */
    private fun open(link: String): FocusActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), FocusActivity::class.java)
        return app.startOnTabs(intent).also { app.looper.idleFor(Duration.ofSeconds(5)) }
    }

    /**
     * The page index is read with !!, so a layout without the pager fails here.
     */
    private fun page(activity: FocusActivity) = activity.findViewById<ViewPager2>(R.id.tab_view_pager)!!.currentItem

    @Test
    fun settingsLinkShowsTheSettingsTab() = assertEquals(4, page(open("dalsatro://settings")))

    @Test
    fun progressLinkShowsTheProgressTab() = assertEquals(2, page(open("dalsatro://progress")))

    @Test
    fun alarmLinkShowsTheAlarmTab() = assertEquals(3, page(open("dalsatro://alarm")))

    @Test
    fun myContentLinkShowsTheAffirmationsTab() = assertEquals(1, page(open("dalsatro://my-content")))

    @Test
    fun blitzRecordLinkOpensTheRecorderOnABlitzQueue() {
        // RECORD_AUDIO is granted before the link is opened, so the permission is already held
        // when the link is routed.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val activity = open("dalsatro://my-content/blitz-record?source=push")
        var started: Intent? = null
        // nextStartedActivity pops the intent, so the lambda keeps the one it got in started
        // instead of reading again.
        app.waitUntil { started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(com.dalsatro.app.recording.ui.SinewaveRecordingActivity::class.java.name, started!!.component?.className)
        assertEquals("blitz_queue", started!!.getStringExtra("entry_mode"))
    }

    @Test
    fun journeysLinkOpensJourneyHistory() {
        val activity = open("dalsatro://journeys")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("journey_history") is JourneyHistoryFragment)
    }

    @Test
    fun customizeLinkOpensTheJourneyWizard() {
        val activity = open("dalsatro://customize")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("journey_creation_wizard") is JourneyCreationWizardFragment)
    }

    @Test
    fun journeyLinkOpensThatJourneysLandingPage() {
        // The path segment after journey/ must reach the landing fragment as its journey_id
        // argument.
        val landing = open("dalsatro://journey/deep_sleep").supportFragmentManager.findFragmentByTag("journey_landing")
        assertTrue(landing is JourneyLandingFragment)
        assertEquals("deep_sleep", landing!!.arguments?.getString("journey_id"))
    }

    @Test
    fun journeyLandingBackArrowClosesTheLandingPage() {
        val activity = open("dalsatro://journey/deep_sleep")
        // The Back control is found by its label in the landing fragment's own view tree.
        click(findRoot(activity.supportFragmentManager.findFragmentByTag("journey_landing")!!.requireView())!!, "Back")
        // The fragment is gone only once the click's work has run, so the test waits for the tag
        // to clear.
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("journey_landing") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("journey_landing"))
    }

    @Test
    fun journeyLandingStartOpensThatJourneysPlayer() {
        val activity = open("dalsatro://journey/deep_sleep")
        val landing = activity.supportFragmentManager.findFragmentByTag("journey_landing") as JourneyLandingFragment
        // Start, as the screen hands it to its view model: the journey is not locked.
        landing.viewModel.onAction(JourneyLandingAction.StartClicked)
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("journey_player") != null }
        assertEquals("deep_sleep", activity.supportFragmentManager.findFragmentByTag("journey_player")?.arguments?.getString("journey_id"))
    }

    @Test
    fun paywallNotificationOpensTheSubscriptionHub() {
        // No data URI here: the route comes only from the navigate_to extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), FocusActivity::class.java).putExtra("navigate_to", "paywall")
        val activity = app.startOnTabs(intent).also { app.looper.idleFor(Duration.ofSeconds(5)) }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("subscription_hub") is SubscriptionHubFragment)
    }

    @Test
    fun sharedJourneyConfigLinkOpensTheWizardWithTheSharedSettings() {
        val json = """{"theme":"abundance","duration_min":10,"subliminal_tiers":5,"src":"friend"}"""
        // URL_SAFE with NO_WRAP and NO_PADDING gives text with no '+', '/', '=' or line breaks, so
        // it fits in one path segment.
        val encoded = android.util.Base64.encodeToString(json.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP or android.util.Base64.NO_PADDING)
        val wizard = open("dalsatro://journey/config/$encoded").supportFragmentManager.findFragmentByTag("journey_creation_wizard")
        assertTrue(wizard is JourneyCreationWizardFragment)
        // The JSON's duration_min, subliminal_tiers and src arrive as the wizard's
        // duration_minutes, subliminal_tiers and source arguments.
        assertEquals(10, wizard!!.arguments?.getInt("duration_minutes"))
        assertEquals(5, wizard.arguments?.getInt("subliminal_tiers"))
        assertEquals("friend", wizard.arguments?.getString("source"))
    }
}
