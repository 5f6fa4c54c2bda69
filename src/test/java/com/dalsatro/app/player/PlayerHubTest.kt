package com.dalsatro.app.player

import app.util4.AppHelpers
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment
import com.dalsatro.app.player.ui.PlayerHubFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.screenShowing

/** The player hub, as the menu's "player" route opens it inside FocusActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class PlayerHubTest {
    @get:Rule
    val app = FocusActivityRule()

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
}
