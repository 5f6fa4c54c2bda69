package com.dalsatro.app.fragments

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.ReminderActivity
import com.dalsatro.app.backup.ui.BackupRestoreFragment
import com.dalsatro.app.feedback.HelpFeedbackFragment
import com.dalsatro.app.privacy.PrivacyCenterFragment
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsFragment
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment
import com.dalsatro.app.social.ui.SocialAttestationFragment
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import com.dalsatro.app.update.UpdateGuideFragment
import app.education.ui.EducationFragment
import app.feedback.ui.FeedbackFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.retention.NudgeCategory
import app.retention.RetentionStateStore
import app.settings.actions.ErasureDone
import kotlinx.coroutines.runBlocking
import com.velroren.sdk.android.data.db.UserDatabase
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.security.UaTextCipher
import androidx.compose.ui.graphics.toArgb
import app.theme.AppColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.AndroidKeyStoreForTests
import testsupport.FocusActivityRule
import testsupport.clearRetentionState
import testsupport.screenShowing
import testsupport.text
import testsupport.withStubServer

/** The Settings tab's rows, tapped as the user does: each opens its screen over the tabs, or stores its setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SettingsTabTest {
    @get:Rule
    val app = FocusActivityRule()

    /** Opens the Settings tab and taps the row titled [row]. */
    private fun tapRow(row: String): FocusActivity {
        val activity = app.startOnTabs()
        app.showTab(activity, "Settings")
        // The screen reads the profile (its worldview) beside the voice copy into the wizard's preferences: a tap before
        // those reads land would be overwritten by them. Its load of the settings ends by setting the version.
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<NewSettingsFragment>().single()
        app.waitUntil { activity.getSharedPreferences("journey_wizard_prefs", 0).contains("default_ivoice") && settings.viewModel.uiState.value.appVersion.isNotEmpty() }
        app.tap(activity, row, "PRIVACY & DATA")
        return activity
    }

    private fun overlay(activity: FocusActivity, tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun notificationsRowOpensTheReminderAndNudgeSettings() {
        val activity = tapRow("Notifications")
        assertTrue(overlay(activity, "notifications") is RetentionNotificationSettingsFragment)
        assertNotNull(screenShowing(activity, "Daily Reminder"))
        // The screen hides the Settings tab beneath it: the container it is drawn in is opaque.
        val container = activity.findViewById<android.view.View>(com.dalsatro.app.R.id.fragment_container_overlay)!!
        assertEquals(android.graphics.PixelFormat.OPAQUE, container.background?.opacity)
        // In day mode (the host's default) too it is the app's dark background, on which the screen's night text reads.
        assertEquals(AppColors.NightBackground.toArgb(), (container.background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun dailyReminderTimeIsSavedAndArmsTheReminderAtIt() {
        clearRetentionState()
        // The daily reminder is on (its switch turned on earlier), so its time shows.
        runBlocking { RetentionStateStore(RuntimeEnvironment.getApplication()).observeAndUpdateCategory(NudgeCategory.RECORDING_REMINDER) { it.copy(enabled = true) } }
        try {
            val activity = tapRow("Notifications")
            // The screen reads the stored reminders off the main thread.
            app.waitUntil { screenShowing(activity, "Every day \u00B7 9:00 AM") != null }
            app.tap(activity, "Every day \u00B7 9:00 AM", "Daily Reminder")
            val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
            picker.updateTime(8, 15)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            app.waitUntil { runBlocking { RetentionStateStore(activity).getDailyReminderTime() } == "08:15" }
            app.waitUntil { screenShowing(activity, "Every day \u00B7 8:15 AM") != null }
            val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java)).scheduledAlarms
            assertTrue(alarms.any { shadowOf(it.operation).savedIntent.getStringExtra("reminder_time") == "08:15" })
        } finally {
            clearRetentionState()
        }
    }

    @Test
    fun upgradeRowOpensThePremiumScreen() {
        val activity = tapRow("Upgrade")
        assertTrue(overlay(activity, "premium_settings") is PremiumSettingsFragment)
        assertNotNull(screenShowing(activity, "Restore Purchases"))
    }

    @Test
    fun storedPacksShowOnWhenSettingsOpensAsDoesTheDataOptOutOnceTapped() {
        // Stored on before this start, as an earlier run of the app left them.
        RuntimeEnvironment.getApplication().getSharedPreferences("bundle_preferences", 0).edit()
            .putBoolean("bundle_enabled_strong_content_pack", true).putBoolean("bundle_enabled_music_mastery_pack", true).commit()
        val activity = tapRow("Stop all data collection")
        app.waitUntil { screenShowing(activity, "1.3.0-demoapp (12)") != null }
        assertNotNull(screenShowing(activity, "1.3.0-demoapp (12)"))
        // The switch that follows each row's title on the screen.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        val all = nodes(screenShowing(activity, "PRIVACY & DATA")!!.semanticsOwner.unmergedRootSemanticsNode)
        for (title in listOf("Strong Content", "I'm a Musician", "Stop all data collection")) {
            val switch = all.drop(all.indexOfFirst { it.text() == title }).first { SemanticsProperties.ToggleableState in it.config }
            assertEquals(title, androidx.compose.ui.state.ToggleableState.On, switch.config[SemanticsProperties.ToggleableState])
        }
    }

    @Test
    fun backupRowOpensBackupAndRestore() {
        val activity = tapRow("Backup & Restore")
        assertTrue(overlay(activity, "backup_restore") is BackupRestoreFragment)
    }

    @Test
    fun privacyCenterShowsItsPromisesAndItsSwitchStopsSharingDiagnostics() {
        val activity = tapRow("See what leaves this device")
        assertTrue(overlay(activity, "privacy_center") is PrivacyCenterFragment)
        assertNotNull(screenShowing(activity, "Your content never leaves your phone"))
        // Outside the EU (this device's country is the US) diagnostics are shared until the user chooses: the switch that
        // follows "Share diagnostics" is on, and turning it off stores the consent that the uploads read.
        val screen = screenShowing(activity, "Share diagnostics")!!
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        val all = nodes(screen.semanticsOwner.rootSemanticsNode)
        val switch = all.drop(all.indexOfFirst { it.text() == "Share diagnostics" }).first { SemanticsProperties.ToggleableState in it.config }
        assertEquals(androidx.compose.ui.state.ToggleableState.On, switch.config[SemanticsProperties.ToggleableState])
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        val consent = { activity.getSharedPreferences("analytics_privacy_prefs", 0).getString("consent_level", null) }
        app.waitUntil { consent() == "ESSENTIAL_ONLY" }
        assertEquals("ESSENTIAL_ONLY", consent())
    }

    @Test
    fun reportABugOpensHelpAndFeedbackOnTheBugTab() {
        val activity = tapRow("Report a Bug")
        val help = overlay(activity, "help_feedback")
        assertTrue(help is HelpFeedbackFragment)
        assertEquals("bug", help!!.arguments?.getString("initial_tab"))
    }

    @Test
    fun subscriptionRowOpensTheSubscriptionHub() {
        val activity = tapRow("Subscription")
        assertTrue(overlay(activity, "subscription_hub") is SubscriptionHubFragment)
    }

    @Test
    fun checkForUpdatesOpensTheUpdateGuideWhichChecksTheServerManifest() = withStubServer {
        val activity = tapRow("Check for updates")
        assertTrue(overlay(activity, "update_guide") is UpdateGuideFragment)
        // The stand-in server's manifest names no newer version.
        app.waitUntil { screenShowing(activity, "You're already on the latest version.") != null }
        assertNotNull(screenShowing(activity, "You're already on the latest version."))
    }

    @Test
    fun storageAndHistoryOpensJourneyHistory() {
        val activity = tapRow("Storage & history")
        assertTrue(overlay(activity, "journey_history") is JourneyHistoryFragment)
    }

    @Test
    fun remindersRowStartsTheReminderScreen() {
        val activity = tapRow("Reminders")
        // Other starts (the home tab's own prompts) may come first.
        assertTrue(ReminderActivity::class.java.name in generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList())
    }

    @Test
    fun strongContentToggleEnablesTheStrongPack() {
        val activity = tapRow("Strong Content")
        assertTrue(activity.getSharedPreferences("bundle_preferences", 0).getBoolean("bundle_enabled_strong_content_pack", false))
    }

    @Test
    fun voicePreferenceRowSwitchesToTheFemaleVoice() {
        val activity = app.startOnTabs()
        app.showTab(activity, "Settings")
        // The screen first copies the profile's voice into the wizard's preferences, after a database read: a tap before
        // that copy lands would be overwritten by it.
        val wizardPrefs = activity.getSharedPreferences("journey_wizard_prefs", 0)
        app.waitUntil { wizardPrefs.contains("default_ivoice") }
        app.tap(activity, "Voice Preference", "PRIVACY & DATA")
        assertEquals("ff", wizardPrefs.getString("default_ivoice", null))
        assertNotNull(screenShowing(activity, "Macha (Female)"))
    }

    @Test
    fun alarmsRowOpensTheAlarmScreen() {
        val activity = tapRow("Lumora Alarms")
        assertTrue(overlay(activity, "alarms") is AlarmFragment)
    }

    @Test
    fun faqsRowOpensTheFaqWithItsEntries() {
        val activity = tapRow("FAQs")
        assertTrue(overlay(activity, "faq") is FeedbackFragment)
        assertNotNull(screenShowing(activity, "What does this app do?"))
    }

    @Test
    fun educationRowOpensHowItWorks() {
        val activity = tapRow("Lumora Education")
        assertTrue(overlay(activity, "dalsatro_education") is EducationFragment)
    }

    @Test
    fun shareMyVoiceRowOpensVoiceSharing() {
        val activity = tapRow("Share my voice")
        assertTrue(overlay(activity, "share_my_voice") is ShareMyVoiceFragment)
    }

    @Test
    fun rewardsRowOpensSocialRewards() {
        val activity = tapRow("Rewards")
        assertTrue(overlay(activity, "social_rewards") is SocialAttestationFragment)
    }

    @Test
    fun subscriptionHubRestorePurchaseOpensTheRecoveryScreen() {
        val activity = tapRow("Subscription")
        app.tap(activity, "Restore purchase", "Redeem invite code")
        assertTrue(overlay(activity, "restore_purchase") is RestorePurchaseFragment)
    }

    @Test
    fun unpaidSubscriptionHubOffersTheUpgradeThroughThePaywall() = withStubServer {
        val activity = tapRow("Subscription")
        // The server answers tier FREE; the upgrade entry shows once the details have loaded.
        app.waitUntil { screenShowing(activity, "Upgrade to Premium") != null }
        app.tap(activity, "Upgrade to Premium")
        val hub = overlay(activity, "subscription_hub")!!
        assertTrue(hub.childFragmentManager.findFragmentByTag("upgrade_premium_paywall") is PaywallDialogFragment)
    }

    @Test
    fun inactivityReminderSwitchTurnsTheNudgesOff() {
        val activity = tapRow("Notifications")
        // The switch that follows the row's title on the screen.
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        val all = nodes(screenShowing(activity, "Inactivity Reminders")!!.semanticsOwner.rootSemanticsNode)
        val title = all.indexOfFirst { it.text() == "Inactivity Reminders" }
        val switch = all.drop(title).first { SemanticsProperties.ToggleableState in it.config }
        val store = (overlay(activity, "notifications") as RetentionNotificationSettingsFragment).viewModel.stateStore
        assertTrue(runBlocking { store.fetchCategoryState(NudgeCategory.INACTIVITY) }.enabled)
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        // The store writes on a background dispatcher.
        app.waitUntil { !runBlocking { store.fetchCategoryState(NudgeCategory.INACTIVITY) }.enabled }
        assertFalse(runBlocking { store.fetchCategoryState(NudgeCategory.INACTIVITY) }.enabled)
    }

    @Test
    fun deleteMyDataConfirmedErasesTheServerRecordsAndTheDevice() = withStubServer { server ->
        val activity = tapRow("Delete my data")
        app.tap(activity, "Confirm", "Erase recordings")
        app.tap(activity, "Yes, erase my recordings", "Keep my recordings")
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<NewSettingsFragment>().single()
        app.waitUntil { settings.viewModel.uiState.value.erasureState is ErasureDone }
        val done = settings.viewModel.uiState.value.erasureState as ErasureDone
        assertTrue(done.localWiped)
        assertTrue(done.message, done.message.startsWith("Erased"))
    }

    @Test
    fun privacyPolicyRowOpensThePolicyPage() {
        val activity = tapRow("Privacy Policy")
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(opened.toString(), opened.any { it.action == android.content.Intent.ACTION_VIEW && it.dataString == "https://company.example/privacy" })
    }

    @Test
    fun stopAllDataCollectionStoresNoConsent() {
        val activity = tapRow("Stop all data collection")
        assertEquals("NONE", activity.getSharedPreferences("analytics_privacy_prefs", 0).getString("consent_level", null))
    }

    @Test
    fun spiritualPreferencesRowMovesToTheNextWorldview() {
        val activity = tapRow("Spiritual Preferences")
        assertNotNull(screenShowing(activity, "Monotheist"))
    }

    @Test
    fun backupWithoutRecordingsIsCreatedAndRestoredFromThePickedFile() {
        // The user database outlives a test in this process: custom affirmations an earlier test saved would need a password.
        val dao = UserDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).userAffirmationDao()
        runBlocking { dao.getAll("local").forEach { dao.delete(it.id) } }
        val activity = tapRow("Backup & Restore")
        // Recordings go only into a password-protected backup, and this one sets no password: leave them out.
        app.tap(activity, "Include recordings", "Create backup")
        app.tap(activity, "Create backup")
        // The archive is written on the IO dispatcher.
        app.waitUntil { screenShowing(activity, "Backup created") != null }
        val manager = (overlay(activity, "backup_restore") as BackupRestoreFragment).viewModel.backupRestoreManager
        val archive = java.io.File((manager.progressFlow.value as app.backup.BackupComplete).filePath)
        // The document picker hands back the archive just written.
        app.tap(activity, "Choose backup file")
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(archive)))
        app.waitUntil { screenShowing(activity, "Restore backup") != null }
        // The backup recorded the app's version, which its preview names.
        assertNotNull(screenShowing(activity, "App version: ${com.dalsatro.app.BuildConfig.VERSION_NAME}"))
        app.tap(activity, "Restore backup")
        app.waitUntil { screenShowing(activity, "Restore complete") != null }
        assertNotNull(screenShowing(activity, "Restore complete"))
        assertTrue(manager.statusFlow.value.toString(), manager.statusFlow.value is app.backup.RestoreComplete)
        // The restore closed the user database, which outlives the test: it opens again as after the app's restart.
        UserDatabase.clearCachedKeys()
    }

    @Test
    fun passwordBackupIsEncryptedAndBringsTheUsersOwnAffirmationBackOnceUnlockedAfterAWrongPassword() {
        // The affirmation's text is kept encrypted with a key of the device's key store.
        AndroidKeyStoreForTests.install()
        // The user database outlives a test: open it in this test's data directory, the one the backup exports.
        UserDatabase.clearCachedKeys()
        fun dao() = UserDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).userAffirmationDao()
        val dao = dao()
        try {
            runBlocking { dao.getAll("local").forEach { dao.delete(it.id) } }
            val now = System.currentTimeMillis()
            runBlocking { dao.insert(com.velroren.sdk.android.data.db.UserAffirmationEntity("own-1", "local", UaTextCipher().encrypt("I keep my word"), "I", "custom", createdAt = now, updatedAt = now)) }
            val activity = tapRow("Backup & Restore")
            // A custom affirmation goes only into a password-protected backup.
            app.tap(activity, "Encrypt backup", "Create backup")
            fun passwordFields() = generateSequence(listOf(screenShowing(activity, "Backup password")!!.semanticsOwner.rootSemanticsNode)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }
                .flatten().filter { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Backup password" } }.toList()
            passwordFields().first().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("river stone 42"))
            shadowOf(android.os.Looper.getMainLooper()).idle()
            app.tap(activity, "Create backup")
            app.waitUntil { screenShowing(activity, "Backup created") != null }
            val manager = (overlay(activity, "backup_restore") as BackupRestoreFragment).viewModel.backupRestoreManager
            val done = manager.progressFlow.value
            assertTrue(done.toString(), done is app.backup.BackupComplete)
            val archive = java.io.File((done as app.backup.BackupComplete).filePath)
            // Encrypted, not a plain zip (which starts "PK").
            assertFalse(String(archive.readBytes().copyOf(2)) == "PK")
            runBlocking { dao.delete("own-1") }

            fun unlockWith(password: String) {
                app.tap(activity, "Choose backup file")
                val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
                shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(archive)))
                // The archive is encrypted: the restore asks for its password first.
                app.waitUntil { screenShowing(activity, "Unlock now") != null }
                assertNotNull(screenShowing(activity, "Unlock now"))
                passwordFields().last().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(password))
                shadowOf(android.os.Looper.getMainLooper()).idle()
                app.tap(activity, "Unlock now")
            }
            // A wrong password fails; Try Again offers the file picker again.
            unlockWith("river stone 41")
            app.waitUntil { screenShowing(activity, "Try Again") != null }
            app.tap(activity, "Try Again")
            unlockWith("river stone 42")
            app.waitUntil { screenShowing(activity, "Restore backup") != null }
            app.tap(activity, "Restore backup")
            app.waitUntil { screenShowing(activity, "Restore complete") != null }
            assertNotNull(screenShowing(activity, "Restore complete"))
            // The restore closed the database: it opens again with the restored rows, as after the app's restart.
            UserDatabase.clearCachedKeys()
            assertEquals(listOf("I keep my word"), runBlocking { dao().getAll("local") }.map { UaTextCipher().decrypt(it.text) })
        } finally {
            // The user database outlives the test.
            runBlocking { dao().getAll("local").forEach { dao().delete(it.id) } }
            java.security.Security.removeProvider("AndroidKeyStore")
        }
    }

    @Test
    fun rewardsShareSendsTheInviteWithThisDevicesReferralCode() = withStubServer { server ->
        val activity = tapRow("Rewards")
        // The invite screen composes once its state has loaded.
        app.waitUntil { screenShowing(activity, "Share") != null }
        app.tap(activity, "Share")
        // The code is registered with the server on a background thread.
        app.waitUntil { server.stored("referral_registrations").isNotEmpty() }
        val code = server.stored("referral_registrations").single()["referral_code"] as String
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == android.content.Intent.ACTION_CHOOSER }
        val invite = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertTrue(invite.getStringExtra(android.content.Intent.EXTRA_TEXT), invite.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("ref=$code"))
    }
}
