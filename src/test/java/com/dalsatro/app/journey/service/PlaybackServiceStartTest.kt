package com.dalsatro.app.journey.service

import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.screenShowing

/** The journey's foreground playback service, started as the player starts it: it answers with its ongoing notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class PlaybackServiceStartTest {
    @get:Rule val app = FocusActivityRule()

    @Test
    fun journeyStartedFromTheWizardStartsTheServiceInTheForeground() {
        val activity = app.startOnTabs()
        app.tap(activity, "Create a journey")
        app.waitUntil { screenShowing(activity, "Start Adventure") != null }
        app.tap(activity, "Start Adventure")
        val started = mutableListOf<String?>()
        app.waitUntil {
            generateSequence { shadowOf(activity.application).nextStartedService }.forEach { started += it.component?.className }
            DalsatroPlaybackService::class.java.name in started
        }
        // The process is in the foreground (its activity resumed): the start isn't put off to a later resume.
        assertFalse(DalsatroPlaybackService.pendingForegroundStart)
        assertTrue(started.toString(), DalsatroPlaybackService::class.java.name in started)
    }

    @Test
    fun foregroundStartPostsTheJourneyNotification() {
        val app = RuntimeEnvironment.getApplication()
        DalsatroPlaybackService.start(app)
        val intent = shadowOf(app).nextStartedService
        // The manifest names the service, as a device needs it to start one.
        assertEquals(DalsatroPlaybackService::class.java.name, app.packageManager.resolveService(intent, 0)!!.serviceInfo.name)

        val controller = Robolectric.buildService(DalsatroPlaybackService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        val shown = shadowOf(service).lastForegroundNotification
        assertEquals(2001, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Journey paused", shown.extras.getCharSequence("android.title").toString())
        assertEquals(FocusActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        // A running service outlives the test in this process, and a later start would reattach to a live journey.
        controller.destroy()
    }
}
