package com.dalsatro.app.journey.ui.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.viewpager2.widget.ViewPager2
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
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

/** The Home tab: Play of a saved journey (instant play, premium), and the menu below the hero card, whose rows lead to the Progress and Settings tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class HomeScreensAuditTest {
    @get:Rule
    val app = FocusActivityRule()

    @Before
    fun allowListening() = clearRetentionState()

    /** Scrolls the home list to its menu, as the user does, and taps [row]. */
    private fun tapMenuRow(activity: FocusActivity, row: String) {
        val home = screenShowing(activity, "Customise")!!
        find(home) { SemanticsActions.ScrollBy in it.config }!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
        app.looper.idleFor(Duration.ofSeconds(1))
        app.tap(activity, row, "Create a journey")
    }

    private fun page(activity: FocusActivity) = activity.findViewById<ViewPager2>(R.id.tab_view_pager)!!.currentItem

    @Test
    fun playOfASavedJourneyAsksAFreeUserToUpgrade() {
        // A journey saved with its blend, ready for instant play.
        val context = RuntimeEnvironment.getApplication()
        val blend = File(context.filesDir, "blends/evening.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val favourites = (BroadcastReceiverComponentManager.generatedComponent(context) as ApplicationComponentImpl).favoriteJourneyDao()
        runBlocking { favourites.insert(FavoriteJourneyEntity(journeyId = "j2", customName = "Evening", blendFilePath = blend.path, blendDurationMs = 300_000, blendReady = true)) }
        val activity = app.startOnTabs()
        app.tap(activity, "Play", "Customise")
        // The blend is looked up in the background; instant play is premium.
        val home = activity.supportFragmentManager.fragments.filterIsInstance<JourneyHomeFragment>().single()
        app.waitUntil { home.childFragmentManager.findFragmentByTag("instant_play_paywall_dialog") != null }
        assertTrue(home.childFragmentManager.findFragmentByTag("instant_play_paywall_dialog") is PaywallDialogFragment)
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
