/*
 * Opens screens inside FocusActivity through FocusActivityRule, finds each fragment by its tag
 * once it has been added, and checks its views or view-model state. Navigation is asynchronous, so
 * each test waits first for the tagged fragment and then for the state it reads. The recordings
 * test writes a take to storage before starting and deletes it in finally, so a failed run does
 * not leave it behind for other tests.
 */
package com.dalsatro.app.player

import android.content.Intent
import android.os.Bundle
import app.util4.AppHelpers
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
import com.dalsatro.app.fragments.ReminderFragment
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment
import com.dalsatro.app.player.ui.PlayerHubFragment
import com.dalsatro.app.preferences.MyRecordingsFragment
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reminder.ReminderAction
import testsupport.FocusActivityRule
import testsupport.deleteTake
import testsupport.saveToneTake
import testsupport.screenShowing

/** The player hub, the reminders and My Recordings, as FocusActivity opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class PlayerScreensTest {
    @get:Rule
    val app = FocusActivityRule()

    /** The menu's "player" route opens the hub. */
    @Test
    fun playerRouteOpensTheHubWithItsFourTabs() {
        val activity = app.startOnTabs()
        AppHelpers.navigateToRoute(activity, "player")
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("player_hub") != null }
        val hub = activity.supportFragmentManager.findFragmentByTag("player_hub") as PlayerHubFragment
        val tabs = hub.requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        // Tab order is checked, not just the set of labels, by reading each TabLayout tab from
        // index 0 to tabCount minus 1.
        assertEquals(listOf("Reminders", "My Affirmations", "Voice Notes", "Podcasts"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // The pager shows its first page, the affirmations list.
        app.waitUntil { hub.childFragmentManager.fragments.any { it is MyAffirmationsDetailFragment && it.isResumed } }
        assertNotNull(screenShowing(activity, "My Affirmations"))
    }

    /** The reminders screen opened to play at once starts the reminder once: the user's play/pause then holds. */
    @Test
    fun remindersOpenedToAutoPlayTakeTheUsersPlayPause() {
        // initial_fragment picks the reminders screen, and fragment_args is a nested Bundle that
        // carries auto_play to that fragment.
        val intent = Intent(RuntimeEnvironment.getApplication(), FocusActivity::class.java).putExtra("initial_fragment", "reminders")
            .putExtra("fragment_args", Bundle().apply { putBoolean("auto_play", true) })
        val activity = app.startOnTabs(intent)
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("reminders") != null }
        val reminders = activity.supportFragmentManager.findFragmentByTag("reminders") as ReminderFragment
        // A current track shows auto-play has loaded something before the user's toggle is sent.
        app.waitUntil { reminders.viewModel.uiState.value.currentTrack != null }
        reminders.viewModel.onAction(ReminderAction.TogglePlayPause)
        // The looper runs a further second, so any work queued after the toggle can change the
        // state before isPlaying is read.
        app.looper.idleFor(Duration.ofSeconds(1))
        assertTrue(reminders.viewModel.uiState.value.isPlaying)
    }

    /** My Recordings, as the storage screen's event opens it: a saved take is listed, and a tap plays it. */
    @Test
    fun myRecordingsListsASavedTakeAndATapPlaysIt() {
        // The take is stored before the activity starts, so the list's first load can include it.
        saveToneTake(RuntimeEnvironment.getApplication(), "mine-r1", "aff_focus_001", "I stay with one task")
        try {
            val activity = app.startOnTabs()
            activity.navigateToFragment("my_recordings")
            app.waitUntil { screenShowing(activity, "I stay with one task") != null }
            // A tap on the row's text must make the fragment's view model report mine-r1 as
            // playing.
            app.tap(activity, "I stay with one task")
            val recordings = activity.supportFragmentManager.findFragmentByTag("my_recordings") as MyRecordingsFragment
            assertEquals("mine-r1", recordings.viewModel.currentlyPlayingId.value)
        } finally {
            deleteTake(RuntimeEnvironment.getApplication(), "mine-r1")
        }
    }
}
