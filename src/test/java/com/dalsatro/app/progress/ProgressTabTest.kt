/*
 * Covers the Progress tab and the journey history inside FocusActivity, seeding finished journeys
 * straight into the application's sessionLedger. The ledger lasts for the whole process, so tests
 * use their own session ids and compare against what was listed before instead of counting
 * absolutely. Tabs and taps go through FocusActivityRule helpers. Scrolling is done by invoking
 * Compose ScrollBy semantics actions, and a replay's end by setting the streaming engine's
 * playerState directly.
 */
package com.dalsatro.app.progress

import androidx.compose.ui.semantics.SemanticsActions
import androidx.viewpager2.widget.ViewPager2
import app.journey3.StopReason
import app.ui.model.PlaybackState
import app.audio4.PlaybackState as EngineState
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
import com.dalsatro.app.fragments.ProgressFragment
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.find
import testsupport.findRoot
import testsupport.screenShowing

/** The Progress tab and the journey history it leads to: a finished journey shows there and is replayed to its summary. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class ProgressTabTest {
    @get:Rule
    val app = FocusActivityRule()

    /** A journey played to its end, as the player records it in the app's session ledger. */
    private fun finishJourney(activity: FocusActivity, sessionId: String, preset: String) = runBlocking {
        // The calls must run in this order: start, report 150,000 ms (2:30) listened, then stop
        // with JOURNEY_COMPLETE at the current time.
        val ledger = (activity.application as FocusApplication).sessionLedger
        ledger.startSession(sessionId, "local", presetId = preset)
        ledger.recordPosition(150_000)
        ledger.stopSession(150_000, StopReason.JOURNEY_COMPLETE, System.currentTimeMillis())
    }

    @Test
    fun finishedJourneyBringsTheHistoryLinkWhichLeadsToSettings() {
        val activity = app.startOnTabs()
        // The journey is finished before the tab is shown, so the tab's first load can already
        // include it.
        finishJourney(activity, "progress-1", "evening_tide")
        app.showTab(activity, "Progress")
        app.waitUntil { screenShowing(activity, "Listening this week") != null }
        val progress = screenShowing(activity, "Listening this week")!!
        // The history link sits below the week's chart: scrolled to as the user does.
        find(progress) { SemanticsActions.ScrollBy in it.config }!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
        // A second of idle lets the scroll settle before the link is searched for.
        app.looper.idleFor(Duration.ofSeconds(1))
        assertNotNull(screenShowing(activity, "Journey history"))
        app.tap(activity, "Journey history")
        // The history lives under Settings ("Storage & history").
        assertEquals(4, activity.findViewById<ViewPager2>(R.id.tab_view_pager)!!.currentItem)
    }

    @Test
    fun journeysFinishedAfterTheTabsWereBuiltShowWhenTheTabIsShownAgain() {
        val activity = app.startOnTabs()
        app.showTab(activity, "Progress")
        // single() fails if more than one ProgressFragment is attached.
        val progress = activity.supportFragmentManager.fragments.filterIsInstance<ProgressFragment>().single()
        // Its first load has ended (it names the week); the ledger outlives a test, so earlier sessions may show.
        app.waitUntil { progress.viewModel.uiState.value.weeklyWeekLabel.isNotEmpty() }
        // Ids already listed are remembered, so only the two sessions added below are counted.
        val before = progress.viewModel.uiState.value.journeyHistory.map { it.sessionId }
        // The tab is left before the journeys finish, so only showing it again can bring them in.
        app.showTab(activity, "Affirmations")
        finishJourney(activity, "later-1", "evening_tide")
        finishJourney(activity, "later-2", "morning_drift")
        app.showTab(activity, "Progress")
        fun newOnes() = progress.viewModel.uiState.value.journeyHistory.count { it.sessionId !in before }
        // Exactly two new sessions must appear, no more and no fewer.
        app.waitUntil { newOnes() == 2 }
        assertEquals(2, newOnes())
        app.waitUntil { screenShowing(activity, "Listening this week") != null }
        assertNotNull(screenShowing(activity, "Listening this week"))
    }

    @Test
    fun listeningBeforeThisWeekLetsTheWeeklyChartGoBackAWeek() {
        val activity = app.startOnTabs()
        // Fourteen days back places the session outside the current week, so the chart has an
        // earlier week with data.
        val twoWeeksAgo = System.currentTimeMillis() - Duration.ofDays(14).toMillis()
        runBlocking {
            val ledger = (activity.application as FocusApplication).sessionLedger
            ledger.startSession("older-1", "local", presetId = "evening_tide", startedAt = twoWeeksAgo)
            ledger.recordPosition(150_000)
            // The stop time is 150,000 ms after the back-dated start, so the whole session lies in
            // that earlier week.
            ledger.stopSession(150_000, StopReason.JOURNEY_COMPLETE, twoWeeksAgo + 150_000)
        }
        app.showTab(activity, "Progress")
        val progress = activity.supportFragmentManager.fragments.filterIsInstance<ProgressFragment>().single()
        app.waitUntil { !progress.viewModel.uiState.value.isLoading }
        // The chart's "older week" arrow.
        progress.viewModel.goToOlderWeek()
        // The offset counts weeks back from the current one: one press gives 1.
        assertEquals(1, progress.viewModel.uiState.value.weeklyWeekOffset)
    }

    @Test
    fun replayFromTheHistoryOpensTheStaticPlayerOnThatSessionAndItsEndTheSummary() {
        val activity = app.startOnTabs()
        finishJourney(activity, "replay-1", "morning_drift")
        app.showTab(activity, "Settings")
        app.tap(activity, "Storage & history", "PRIVACY & DATA")
        // The history's rows sit below its storage section: scrolled to, as the user does.
        val history = { findRoot(activity.supportFragmentManager.findFragmentByTag("journey_history")!!.requireView())!! }
        // Each poll either finds the row or scrolls the history 300 px and returns false, so
        // waitUntil keeps scrolling until the row shows.
        app.waitUntil {
            screenShowing(activity, "Morning Drift") != null ||
                false.also { find(history()) { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f) }
        }
        app.tap(activity, "Morning Drift")
        // The replay looks the session up in the ledger in the background.
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("static_player") != null }
        val player = activity.supportFragmentManager.findFragmentByTag("static_player")
        assertTrue(player is StaticJourneyPlayerFragment)
        // The static player must get the ledger id of the tapped session as its session_id
        // argument.
        assertEquals("replay-1", player!!.arguments?.getString("session_id"))
        // The replay plays to its end, as the engine reports it: the replay's summary opens.
        val replay = (player as StaticJourneyPlayerFragment).viewModel
        // The engine is driven only after the replay has its id and has left LOADING and
        // RESOLVING, so the state changes below start from a ready player.
        app.waitUntil { replay.replaySessionId != null && replay.uiState.value.playbackState.let { it != PlaybackState.LOADING && it != PlaybackState.RESOLVING } }
        val engine = replay.streamingPlayer
        try {
            engine.playerState.value = EngineState.PLAYING
            // The view model must reflect PLAYING before STOPPED is set, so the stop arrives as
            // the end of a running replay.
            app.waitUntil { replay.uiState.value.playbackState == PlaybackState.PLAYING }
            engine.playerState.value = EngineState.STOPPED
            app.waitUntil { activity.supportFragmentManager.findFragmentByTag("session_summary") != null }
            // The summary is opened for replaySessionId, the id the replay holds, not the id of
            // the session that was tapped.
            assertEquals(replay.replaySessionId, activity.supportFragmentManager.findFragmentByTag("session_summary")!!.arguments?.getString("session_id"))
        } finally {
            // Resetting in finally keeps the state forced above from carrying into later tests,
            // even when an assertion fails.
            engine.resetSessionInternal(0L)
        }
    }
}
