package com.dalsatro.app.player

import app.util4.AppHelpers
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment
import com.dalsatro.app.player.ui.PlayerHubFragment
import com.dalsatro.app.preferences.MyRecordingsFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.deleteTake
import testsupport.saveToneTake
import testsupport.screenShowing

/** The player hub and My Recordings, as FocusActivity opens them. */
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
        assertEquals(listOf("Reminders", "My Affirmations", "Voice Notes", "Podcasts"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // The pager shows its first page, the affirmations list.
        app.waitUntil { hub.childFragmentManager.fragments.any { it is MyAffirmationsDetailFragment && it.isResumed } }
        assertNotNull(screenShowing(activity, "My Affirmations"))
    }

    /** My Recordings, as the storage screen's event opens it: a saved take is listed, and a tap plays it. */
    @Test
    fun myRecordingsListsASavedTakeAndATapPlaysIt() {
        saveToneTake(RuntimeEnvironment.getApplication(), "mine-r1", "aff_focus_001", "I stay with one task")
        try {
            val activity = app.startOnTabs()
            activity.navigateToFragment("my_recordings")
            app.waitUntil { screenShowing(activity, "I stay with one task") != null }
            app.tap(activity, "I stay with one task")
            val recordings = activity.supportFragmentManager.findFragmentByTag("my_recordings") as MyRecordingsFragment
            assertEquals("mine-r1", recordings.viewModel.currentlyPlayingId.value)
        } finally {
            deleteTake(RuntimeEnvironment.getApplication(), "mine-r1")
        }
    }
}
