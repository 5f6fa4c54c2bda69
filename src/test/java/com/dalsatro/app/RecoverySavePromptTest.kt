package com.dalsatro.app

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule

/** A recovery id minted while FocusActivity shows (a referral or social grant) opens the dialog that asks to save it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class RecoverySavePromptTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun mintedRecoveryIdOpensTheSaveDialog() {
        val activity = app.startOnTabs()
        activity.premiumManager.get().mintRecoveryIdForGrant("GIFT-7Q2K", "referral")
        app.waitUntil { activity.supportFragmentManager.findFragmentByTag("recovery_save_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("recovery_save_dialog")
        assertEquals("GIFT-7Q2K", dialog?.arguments?.getString("credential"))
    }
}
