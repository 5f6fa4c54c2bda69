package com.dalsatro.app

import app.i18n.LanguagePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.FocusActivityRule
import testsupport.screenShowing

/** The app's start: FocusApplication builds its graph, FocusActivity opens the first-start onboarding, which runs to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class AppStartTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun firstStartRunsOnboardingToTheApp() {
        val activity = app.start()
        // The start's own work (catalogues, bonus collections, workers) ends without a crash report.
        assertEquals(emptyList<String>(), activity.filesDir.resolve("crash_reports").list().orEmpty().toList())
        app.tap(activity, "Continue", "Choose your language to get started.")
        app.tap(activity, "Start as a New Member", "You can restore a backup or start as a new member.")
        app.tap(activity, "Continue", "How It Works")
        app.tap(activity, "Start using the app", "A journey built around you")
        // Onboarding is done: the flag a later start reads is set and the wizard has closed.
        assertTrue(activity.getSharedPreferences("dalsatro_onboarding", 0).getBoolean("onboarding_complete", false))
        assertNull(screenShowing(activity, "A journey built around you"))
    }

    /** The README's start command (StartApp) does the host's part as a device does: its start leaves no crash report behind. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startCommandLeavesNoCrashReport() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        System.setProperty("start.png", context.cacheDir.resolve("start.png").path)
        try {
            com.dalsatro.app.start.StartApp().start()
        } finally {
            System.clearProperty("start.png")
        }
        app.looper.idleFor(java.time.Duration.ofSeconds(5))
        assertEquals(emptyList<String>(), context.filesDir.resolve("crash_reports").list().orEmpty().toList())
    }

    /** The language chosen at the first start: the catalogue and FAQ loaders read its asset files, and the FAQ shows in it. */
    @Test
    fun languageChosenAtTheFirstStartShowsTheFaqInIt() {
        val activity = app.start()
        try {
            app.tap(activity, "Nederlands", "Choose your language to get started.")
            app.tap(activity, "Continue", "Choose your language to get started.")
            app.tap(activity, "Start as a New Member", "You can restore a backup or start as a new member.")
            // The next screens read their words through the catalogue: the onboarding's Continue is Dutch.
            app.tap(activity, "Verder", "How It Works")
            app.tap(activity, "Start using the app", "A journey built around you")
            app.showTab(activity, "Settings")
            app.tap(activity, "FAQs", "PRIVACY & DATA")
            assertNotNull(screenShowing(activity, "Aan de slag"))
            assertNotNull(screenShowing(activity, "Alle"))
        } finally {
            LanguagePrefs.setLanguage(activity, "en")
        }
    }

    /** The observers FocusActivity starts: a recovery id minted meanwhile (a referral or social grant) opens its save dialog. */
    @Test
    fun mintedRecoveryIdOpensTheSaveDialog() {
        val activity = app.startOnTabs()
        activity.premiumManager.get().mintRecoveryIdForGrant("GIFT-7Q2K", "referral")
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("recovery_save_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("recovery_save_dialog")
        assertEquals("GIFT-7Q2K", dialog?.arguments?.getString("credential"))
    }
}
