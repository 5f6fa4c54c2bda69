package com.dalsatro.app.journey.ui.android

import com.dalsatro.app.FocusApplication
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule

/** The Home tab (journey home), as the app opens on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class HomeTabTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun homeIsTheJourneyHomeAndCustomiseOpensTheWizard() {
        val activity = app.startOnTabs()
        assertTrue(activity.supportFragmentManager.fragments.any { it is JourneyHomeFragment })
        app.tap(activity, "Customise")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("journey_creation_wizard") is JourneyCreationWizardFragment)
    }
}
