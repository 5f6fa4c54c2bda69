package com.dalsatro.app.journey.ui.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.viewpager2.widget.ViewPager2
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.find
import testsupport.screenShowing

/** The Home tab's menu below the hero card: its rows lead to the Progress and Settings tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class HomeScreensAuditTest {
    @get:Rule
    val app = FocusActivityRule()

    /** Scrolls the home list to its menu, as the user does, and taps [row]. */
    private fun tapMenuRow(activity: FocusActivity, row: String) {
        val home = screenShowing(activity, "Customise")!!
        find(home) { SemanticsActions.ScrollBy in it.config }!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f)
        app.looper.idleFor(Duration.ofSeconds(1))
        app.tap(activity, row, "Create a journey")
    }

    private fun page(activity: FocusActivity) = activity.findViewById<ViewPager2>(R.id.tab_view_pager)!!.currentItem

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
