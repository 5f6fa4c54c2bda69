package com.dalsatro.app.journey.ui.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.viewpager2.widget.ViewPager2
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import java.io.File
import java.time.Duration
import app.ui2.ApplicationComponentImpl
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.clearRetentionState
import testsupport.find
import testsupport.screenShowing

/** The Home tab: the hero's Play (a saved journey's instant play, premium; with none, the wizard), Jump back in, and the menu below the hero card, whose rows lead to the Progress and Settings tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class HomeScreensTest {
    @get:Rule
    val app = FocusActivityRule()

    @Before
    fun allowListening() = clearRetentionState()

    /** Scrolls the home list to its menu, as the user does, and taps [row]. */
    private fun tapMenuRow(activity: FocusActivity, row: String) {
        scrollHome(activity, 10_000f)
        app.tap(activity, row, "Create a journey")
    }

    /** Scrolls the home list by [by] pixels (down when positive), as the user's swipe does. */
    private fun scrollHome(activity: FocusActivity, by: Float) {
        val home = screenShowing(activity, "Customise")!!
        find(home) { SemanticsActions.ScrollBy in it.config }!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by)
        app.looper.idleFor(Duration.ofMillis(500))
    }

    private fun page(activity: FocusActivity) = activity.findViewById<ViewPager2>(R.id.tab_view_pager)!!.currentItem

    /** A journey saved with its blend, ready for instant play. */
    private fun saveJourney() {
        val context = RuntimeEnvironment.getApplication()
        val blend = File(context.filesDir, "blends/evening.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val favourites = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).favoriteJourneyDao()
        runBlocking { favourites.insert(FavoriteJourneyEntity(journeyId = "j2", customName = "Evening", blendFilePath = blend.path, blendDurationMs = 300_000, blendReady = true)) }
    }

    /** Waits for instant play's paywall, which a free user gets in place of playback. */
    private fun assertInstantPlayPaywall(activity: FocusActivity) {
        val home = activity.supportFragmentManager.fragments.filterIsInstance<JourneyHomeFragment>().single()
        app.waitUntil { home.childFragmentManager.findFragmentByTag("instant_play_paywall_dialog") != null }
        assertTrue(home.childFragmentManager.findFragmentByTag("instant_play_paywall_dialog") is PaywallDialogFragment)
    }

    @Test
    fun heroPlayWithNoSavedJourneyOpensTheWizard() {
        val activity = app.startOnTabs()
        app.tap(activity, "Play", "Customise")
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("journey_creation_wizard") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("journey_creation_wizard") is JourneyCreationWizardFragment)
    }

    @Test
    fun playOfASavedJourneyAsksAFreeUserToUpgrade() {
        saveJourney()
        val activity = app.startOnTabs()
        app.tap(activity, "Play", "Customise")
        // The blend is looked up in the background; instant play is premium.
        assertInstantPlayPaywall(activity)
    }

    @Test
    fun jumpBackInShowsTheSavedJourneyAndItsPlayAsksAFreeUserToUpgrade() {
        saveJourney()
        val activity = app.startOnTabs()
        // The section lands in the background above the hero card, which the list keeps in place: the user swipes up to
        // it (screenShowing lays the list out again, as a device's next frame would).
        app.waitUntil { scrollHome(activity, -10_000f); screenShowing(activity, "Evening") != null }
        app.tap(activity, "Play", "Evening")
        assertInstantPlayPaywall(activity)
    }

    @Test
    fun menuRowsLeadToProgressAndSettings() {
        val activity = app.startOnTabs()
        tapMenuRow(activity, "Progress")
        assertEquals(2, page(activity))
        app.showTab(activity, "Home")
        tapMenuRow(activity, "Settings")
        assertEquals(4, page(activity))
    }
}
