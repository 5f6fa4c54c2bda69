/*
 * Drives the journey player's two ends against the app's session ledger. The first test stores a
 * stopped session, opens the player, hands it a NavigateToSummary2 event, and checks that the
 * summary shows that event's count once it has loaded. The second starts a session without
 * stopping it, points the player's view model at it and calls handleSessionEnd. It then polls the
 * ledger until the session is closed, and checks that it is recorded as stopped by the user and
 * not completed.
 */
package com.dalsatro.app.journey.ui.android

import app.journey3.JourneyConfig
import app.journey3.SessionStatus
import app.journey3.StopReason
import app.ui.model.NavigateToSummary2
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule

/** The journey player's end: its summary event opens the session summary, which gets the player's figures. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class PlayerToSummaryTest {
    @get:Rule val app = FocusActivityRule()

    @Test
    fun playersSummaryEventHandsItsConvergenceCountToTheSummary() {
        val activity = app.startOnTabs()
        runBlocking {
            val ledger = (activity.application as FocusApplication).sessionLedger
            ledger.startSession("harmony-s1", "local", config = JourneyConfig(durationMs = 600_000, theme = "calm"))
            // The session is stopped before the player opens, so the summary has a stored session
            // to load for this id.
            ledger.stopSession(600_000, StopReason.USER_STOPPED, System.currentTimeMillis())
        }
        activity.navigateToFragment("dynamic_player")
        app.waitUntil { activity.supportFragmentManager.fragments.any { it is DynamicPlayerComposeFragment && it.isResumed } }
        val player = activity.supportFragmentManager.fragments.filterIsInstance<DynamicPlayerComposeFragment>().single()

        // The last argument, 3, is the count asserted below.
        player.handleEvent(NavigateToSummary2("harmony-s1", 1L, 3))
        fun summary() = activity.supportFragmentManager.fragments.filterIsInstance<SessionSummaryFragment>().firstOrNull()
        // Only the state after loading ends is checked, since earlier values need not hold the
        // loaded figures.
        app.waitUntil { summary()?.viewModel?.uiState?.value?.isLoading == false }
        assertEquals(3, summary()!!.viewModel.uiState.value.harmonyConvergenceCount)
    }

    @Test
    fun sessionTheUserEndsEarlyIsNotRecordedAsCompleted() {
        val activity = app.startOnTabs()
        activity.navigateToFragment("dynamic_player")
        app.waitUntil { activity.supportFragmentManager.fragments.any { it is DynamicPlayerComposeFragment && it.isResumed } }
        val player = activity.supportFragmentManager.fragments.filterIsInstance<DynamicPlayerComposeFragment>().single()
        val ledger = (activity.application as FocusApplication).sessionLedger
        // The session is only started here; closing it is left to the player's handleSessionEnd.
        runBlocking { ledger.startSession("stopped-s1", "local", config = JourneyConfig(durationMs = 600_000, theme = "calm")) }

        // The player's journey never finished on its own: the user ends it.
        player.viewModel.sessionId = "stopped-s1"
        player.viewModel.handleSessionEnd()
        // The poll reads up to 50 summaries and waits for this session's COMPLETE status. Whether
        // the journey itself finished is a separate flag, wasCompleted, checked below.
        fun closed() = runBlocking { ledger.getAffirmationSummary(50) }.firstOrNull { it.sessionId == "stopped-s1" && it.status == SessionStatus.COMPLETE }
        app.waitUntil { closed() != null }
        assertEquals(StopReason.USER_STOPPED, closed()!!.stopReason)
        assertFalse(closed()!!.wasCompleted)
    }
}
