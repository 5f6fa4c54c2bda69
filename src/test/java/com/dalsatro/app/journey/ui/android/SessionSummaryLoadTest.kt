package com.dalsatro.app.journey.ui.android

import android.os.Bundle
import app.journey3.JourneyConfig
import app.journey3.StopReason
import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.find
import testsupport.text
import testsupport.screenShowing

/** A session the player recorded in the app's ledger opens in the summary with its own figures (and the XP gamification gave it), not the spinner. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SessionSummaryLoadTest {
    @get:Rule val app = FocusActivityRule()

    @Test
    fun summaryShowsTheRecordedSession() {
        val activity = app.startOnTabs()
        val ledger = (activity.application as FocusApplication).sessionLedger
        runBlocking {
            ledger.startSession("summary-s1", "local", config = JourneyConfig(durationMs = 600_000, theme = "calm"))
            ledger.recordPosition(300_000)
            ledger.stopSession(300_000, StopReason.USER_STOPPED, System.currentTimeMillis())
        }
        activity.navigateToFragment("session_summary", Bundle().apply { putString("session_id", "summary-s1") })
        app.waitUntil { screenShowing(activity, "5:00 / 10:00 (50%)") != null }
        assertNotNull(screenShowing(activity, "5:00 / 10:00 (50%)"))
        assertNotNull(screenShowing(activity, "🎵 Calm"))
        // The points gamification gave the session as the ledger closed it: five minutes listened earn 5 + 5 XP, more
        // when they unlock an achievement.
        fun points() = find(screenShowing(activity, "🎵 Calm")!!) { it.text()?.matches(Regex("\\+\\d+ XP")) == true }
        app.waitUntil { points() != null }
        assertTrue(points()!!.text()!!.removePrefix("+").removeSuffix(" XP").toInt() >= 10)
    }
}
