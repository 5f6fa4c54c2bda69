package com.dalsatro.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import java.time.Duration
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.click
import testsupport.text

/** The app's start: FocusApplication builds its graph, FocusActivity opens the first-start onboarding, which runs to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AppStartTest {
    @Test
    fun firstStartRunsOnboardingToTheApp() {
        // Frames run only as the clock moves: the first screens animate without end.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(FocusActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(2))
        click(screenShowing(activity, "Choose your language to get started.")!!, "Continue")
        looper.idleFor(Duration.ofSeconds(2))
        click(screenShowing(activity, "You can restore a backup or start as a new member.")!!, "Start as a New Member")
        looper.idleFor(Duration.ofSeconds(2))
        click(screenShowing(activity, "How It Works")!!, "Continue")
        looper.idleFor(Duration.ofSeconds(2))
        click(screenShowing(activity, "A journey built around you")!!, "Start using the app")
        looper.idleFor(Duration.ofSeconds(2))
        // Onboarding is done: the flag a later start reads is set and the wizard has closed.
        assertTrue(activity.getSharedPreferences("dalsatro_onboarding", 0).getBoolean("onboarding_complete", false))
        assertNull(screenShowing(activity, "A journey built around you"))
    }

    /** The activity hosts several Compose roots (tabs, drawers, overlays): the one whose texts include [text]. */
    private fun screenShowing(activity: Activity, text: String): RootForTest? {
        fun roots(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        fun texts(n: SemanticsNode): List<String> = listOfNotNull(n.text()) + n.children.flatMap { texts(it) }
        return roots(activity.window.decorView).firstOrNull { text in texts(it.semanticsOwner.unmergedRootSemanticsNode) }
    }
}
