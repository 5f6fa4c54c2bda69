/*
 * Drives the player activities that run outside FocusActivity through ActivityRule. A test starts
 * an activity, reads the intents it launched with app.started, and, where the flow continues,
 * starts the next activity from that same intent. This chains hand-offs such as landing page to
 * player without a real task stack. Assertions cover intent targets and extras, view-model state
 * and text on screen, and asynchronous state is awaited with app.waitUntil first.
 */
package com.dalsatro.app.player

import android.content.Intent
import android.widget.Button
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.JourneyPlayerActivity
import com.dalsatro.app.LongFormPlayerActivity
import com.dalsatro.app.VoiceMessagePlayerActivity
import app.ui2.navigateToRoute
import com.dalsatro.app.LandingPageAudioActivity
import com.dalsatro.app.PlayActivity
import com.dalsatro.app.ReminderActivity
import com.dalsatro.app.R
import com.dalsatro.app.myprogram.MyProgramActivity
import app.player.ui.BufferingState
import app.player.ui.PlayerTab
import app.player.ui.PlayingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ActivityRule
import testsupport.click
import testsupport.screenShowing

/** The players outside FocusActivity: the shared clip's landing page, the tabbed player, the legacy journey player and its tab strip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class PlayerActivitiesTest {
    @get:Rule
    val app = ActivityRule()

    @Test
    fun sharedClipLandingOpensThePlayerOnTheClipsTab() {
        // The REMINDERS category sent here is expected back later as the player's selected tab.
        val landing = app.start(LandingPageAudioActivity::class.java, Intent().putExtra("content_id", "rem_evening")
            .putExtra("content_category", "REMINDERS").putExtra("content_title", "Evening calm").putExtra("auto_play", true))
        click(screenShowing(landing, "Evening calm")!!, "Open in player")
        // single() fails if the button launched nothing or more than one activity.
        val handOff = app.started(landing).single()
        assertEquals(PlayerActivity::class.java.name, handOff.component?.className)
        assertEquals("rem_evening", handOff.getStringExtra("content_id"))
        // The hand-off intent is reused unchanged, so every extra the landing page set reaches the
        // player.
        val player = app.start(PlayerActivity::class.java, handOff)
        assertEquals(PlayerTab.REMINDERS, player.viewModel.selectedTab.value)
        assertNotNull(screenShowing(player, "Voice Notes"))
    }

    @Test
    fun legacyPlayOpensTheJourneyPlayerWhoseEndButtonCloses() {
        // PlayActivity only forwards: it must launch JourneyPlayerActivity with LOOP kept and then
        // finish itself.
        val play = app.start(PlayActivity::class.java, Intent().putExtra("LOOP", true))
        val redirect = app.started(play).single()
        assertEquals(JourneyPlayerActivity::class.java.name, redirect.component?.className)
        assertTrue(redirect.getBooleanExtra("LOOP", false))
        assertTrue(play.isFinishing)
        val player = app.start(JourneyPlayerActivity::class.java, redirect)
        // A non-blank affirmation shows the player loaded content even though the intent carried
        // no extras.
        assertTrue(player.affirmationText.text.isNotBlank())
        // The !! fails the test if the layout has no btnEnd.
        player.findViewById<Button>(R.id.btnEnd)!!.performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun legacyTabStripOpensMyProgramAndTheMainScreen() {
        val player = app.start(JourneyPlayerActivity::class.java)
        val tabs = screenShowing(player, "My Program")!!
        click(tabs, "My Program")
        click(tabs, "Main")
        val opened = app.started(player)
        // The list is compared in order: My Program was tapped before Main.
        assertEquals(listOf(MyProgramActivity::class.java.name, FocusActivity::class.java.name), opened.map { it.component?.className })
        // Main is reached through FocusActivity with initial_fragment set to main; the player
        // itself stays open.
        assertEquals("main", opened[1].getStringExtra("initial_fragment"))
        assertFalse(player.isFinishing)
    }

    @Test
    fun reminderScreenLoadsTheBundledRemindersIntoItsPlaylist() {
        // As a transcribed reminder in the content player starts it.
        val reminders = app.start(ReminderActivity::class.java, Intent().putExtra("play_random_reminder", false)
            .putExtra("auto_play", true).putExtra("show_reactive_subtitles", true))
        // The playlist loads on the main dispatcher; the screen shows it with the next player state.
        app.waitUntil { reminders.viewModel._uiState.value.tracks.isNotEmpty() }
        // Exactly one bundled reminder is expected, identified by its id.
        assertEquals(listOf("reminder_gratitude"), reminders.viewModel._uiState.value.tracks.map { it.id })
        // The bound service takes the auto-play request, so a later rebind does not replay it.
        app.waitUntil { !reminders.pendingAutoPlay }
        assertFalse(reminders.pendingAutoPlay)
    }

    @Test
    fun playPauseOnAPlayingItemPausesItAndTheNextTapResumes() {
        val player = app.start(PlayerActivity::class.java, Intent().putExtra("auto_play", true))
        app.waitUntil { player.viewModel.playbackState.value == PlayingState.INSTANCE }
        // Each state is read right after its call with no looper idle, so each toggle must update
        // playbackState before it returns. From PLAYING the first toggle gives BufferingState, and
        // the second gives PLAYING again.
        player.viewModel.togglePlayPause()
        assertEquals(BufferingState.INSTANCE, player.viewModel.playbackState.value)
        player.viewModel.togglePlayPause()
        assertEquals(PlayingState.INSTANCE, player.viewModel.playbackState.value)
    }

    @Test
    fun voiceAndReadingRoutesOpenTheirPlayersWithTheTabStrip() {
        val player = app.start(PlayerActivity::class.java)
        // Here navigateToRoute only launches activities, one per route, in call order.
        player.navigateToRoute("voice")
        player.navigateToRoute("readingTime")
        val routes = app.started(player)
        assertEquals(listOf(VoiceMessagePlayerActivity::class.java.name, LongFormPlayerActivity::class.java.name), routes.map { it.component?.className })
        val voice = app.start(VoiceMessagePlayerActivity::class.java, routes[0])
        val reading = app.start(LongFormPlayerActivity::class.java, routes[1])
        // Both players must carry the tab strip, found by its My Program label.
        assertNotNull(screenShowing(voice, "My Program"))
        assertNotNull(screenShowing(reading, "My Program"))
    }
}
