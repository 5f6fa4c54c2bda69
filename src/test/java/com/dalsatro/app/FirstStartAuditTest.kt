package com.dalsatro.app

import com.dalsatro.app.backup.ui.BackupRestoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule

/** The first start's restore prompt: its backup branch, which AppStartTest's run to the wizard leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class FirstStartAuditTest {
    @get:Rule
    val app = FocusActivityRule()

    @Test
    fun languageScreensBackupChoiceOpensBackupAndRestoreInEnglish() {
        val activity = app.start()
        app.tap(activity, "✓ Skip backup — Start as a new member", "Choose your language to get started.")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("backup_restore") is BackupRestoreFragment)
        val onboarding = activity.getSharedPreferences("dalsatro_onboarding", 0)
        assertEquals("en", onboarding.getString("content_language", null))
        assertTrue(onboarding.getBoolean("language_notice_acknowledged", false))
    }
}
