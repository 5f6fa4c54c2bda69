package com.dalsatro.app.journey.ui.android

import android.view.View.MeasureSpec
import app.audio4.PlaybackPosition
import app.audio4.PlaybackState
import app.journey3.JourneyConfig
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.screenShowing

/** The Home tab (journey home), as the app opens on it, and the dynamic player that starts its journeys (its free preview limit too). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class HomeTabTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun homeIsTheJourneyHomeAndCustomiseOpensTheWizard() {
        val activity = app.startOnTabs()
        assertTrue(activity.supportFragmentManager.fragments.any { it is JourneyHomeFragment })
        app.tap(activity, "Customise")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("journey_creation_wizard") is JourneyCreationWizardFragment)
    }

    @Test
    fun assemblingJourneyShowsItsProgressAndCancelLeavesThePlayer() {
        val activity = app.startOnTabs()
        // As the wizard starts a journey: the config and auto-start handed over, then the player opened.
        DynamicPlayerComposeFragment.pendingConfig = JourneyConfig(durationMs = 300_000)
        DynamicPlayerComposeFragment.pendingAutoStart = true
        activity.navigateToFragment("dynamic_player")
        // The player opens and is laid out as by its first frame, before the main looper runs on and the assembly's
        // background steps land (an empty catalogue assembles at once).
        activity.supportFragmentManager.executePendingTransactions()
        val window = activity.window.decorView
        window.measure(MeasureSpec.makeMeasureSpec(window.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(window.height, MeasureSpec.EXACTLY))
        window.layout(window.left, window.top, window.right, window.bottom)
        assertNotNull(screenShowing(activity, "Building Your Unique Journey"))
        app.tap(activity, "Cancel", "Please don't close this screen.")
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("dynamic_player") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("dynamic_player"))
    }

    @Test
    fun freeJourneyStopsAtThePreviewLimitAndItsUpgradeOpensThePaywall() {
        val activity = app.startOnTabs()
        DynamicPlayerComposeFragment.pendingConfig = JourneyConfig(durationMs = 600_000)
        activity.navigateToFragment("dynamic_player")
        app.waitUntil { activity.supportFragmentManager.fragments.any { it is DynamicPlayerComposeFragment && it.isResumed } }
        val player = activity.supportFragmentManager.fragments.filterIsInstance<DynamicPlayerComposeFragment>().single()
        val engine = player.viewModel.streamingPlayer
        try {
            // The journey plays and reaches five of its ten minutes, as the engine's audio thread reports them.
            engine.playerState.value = PlaybackState.PLAYING
            engine.positionState.value = PlaybackPosition(300_000, 600_000, 0.5f)
            app.waitUntil { screenShowing(activity, "Upgrade") != null }
            assertEquals(PlaybackState.PAUSED, engine.playbackState.value)
            app.tap(activity, "Upgrade")
            app.waitUntil { player.childFragmentManager.findFragmentByTag("dynamic_player_paywall") != null }
            assertTrue(player.childFragmentManager.findFragmentByTag("dynamic_player_paywall") is PaywallDialogFragment)
        } finally {
            engine.resetSessionInternal(0L)
        }
    }
}
