package com.dalsatro.app.social

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.billing.SubscriptionTier
import app.social.sharing.ExportState
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.find
import testsupport.deleteTake
import testsupport.openSettingsRow
import testsupport.saveToneTake
import testsupport.screenShowing
import testsupport.withStubServer
import org.robolectric.RuntimeEnvironment

/** Share my voice and referral, as the user reaches them: Settings, the subscription hub, Home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SocialScreensTest {
    @get:Rule
    val app = FocusActivityRule()

    /** Share my voice, as Settings opens it: with no recording yet, its microphone button opens the recorder to make one. */
    @Test
    fun recordButtonOpensTheRecorderToPickAnAffirmation() {
        // The user has allowed the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = app.openSettingsRow("Share my voice")
        app.waitUntil { testsupport.screenShowing(activity, "Record your voice to share it") != null }
        app.tap(activity, "🎙", "Record your voice to share it")
        val recorder = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent }
            .first { it.component?.className == SinewaveRecordingActivity::class.java.name }
        assertEquals("selection_first", recorder.getStringExtra("entry_mode"))
        assertEquals("share_my_voice", recorder.getStringExtra("source"))
    }

    /**
     * The subscription hub's "Redeem invite code": a friend's code (registered by the friend's device) is sent to the
     * server, which records the redeem; the code is kept as this install's attribution, and nothing is unlocked.
     */
    @Test
    fun inviteCodeFromAFriendIsRedeemedWithTheServerAndUnlocksNothing() = withStubServer { server ->
        val register = java.net.URL("http://127.0.0.1:${server.port()}/api/v1/referral/register").openConnection() as java.net.HttpURLConnection
        register.requestMethod = "POST"
        register.doOutput = true
        register.outputStream.use { it.write("""{"referral_code":"friend01","device_hash":"friends-device"}""".toByteArray()) }
        assertEquals(200, register.responseCode)
        val activity = app.openSettingsRow("Subscription")
        app.waitUntil { screenShowing(activity, "Redeem invite code") != null }
        app.tap(activity, "Redeem invite code")
        app.waitUntil { screenShowing(activity, "Invite code") != null }
        val field = find(screenShowing(activity, "Invite code")!!) { SemanticsActions.SetText in it.config }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("FRIEND01"))
        app.tap(activity, "Redeem", "Invite code")
        app.waitUntil { server.stored("referral_redeems").isNotEmpty() }
        assertEquals("friend01", server.stored("referral_redeems").single()["referral_code"])
        app.waitUntil { activity.getSharedPreferences("install_referrer", 0).getString("attributed_code", null) != null }
        assertEquals("friend01", activity.getSharedPreferences("install_referrer", 0).getString("attributed_code", null))
        assertEquals(SubscriptionTier.FREE, (activity.application as FocusApplication).premiumManager.get().getTier())
    }

    /**
     * An install from a friend's invite link: when Home shows, the Play Store's install referrer (a stand-in for the
     * device's Play Store service here) is read, and its code and platform are reported to the server.
     */
    @Test
    fun installFromAnInviteLinkIsAttributedToTheFriendsCode() = withStubServer { server ->
        playStoreReferrer("utm_source=exampleapp&utm_medium=instagram&utm_campaign=social&utm_content=FRIEND02")
        val activity = app.startOnTabs()
        app.waitUntil { server.stored("referral_installs").isNotEmpty() }
        val install = server.stored("referral_installs").single()
        assertEquals("FRIEND02", install["referral_code"])
        assertEquals("ig", install["platform"])
        app.waitUntil { activity.getSharedPreferences("install_referrer", 0).getBoolean("attributed", false) }
        assertEquals("friend02", activity.getSharedPreferences("install_referrer", 0).getString("attributed_code", null))
    }

    /**
     * Share my voice with one saved take: the take is listed and chosen, an audio clip asks for the upload terms first,
     * and once they are agreed the clip is rendered through the journey assembler. The stand-in's content has no voice
     * segments for the take's affirmation, so no cycle can be planned: the screen reports the failed export and offers
     * nothing to share.
     */
    @Test
    fun savedTakeAsAnAudioClipAsksForTheTermsThenRendersThroughTheAssembler() {
        saveToneTake(RuntimeEnvironment.getApplication(), "share-r1", "aff_calm_001", "I am calm and steady")
        try {
            val activity = app.openSettingsRow("Share my voice")
            app.waitUntil { screenShowing(activity, "I am calm and steady") != null }
            app.tap(activity, "\uD83C\uDFB5 Audio", "I am calm and steady")
            app.tap(activity, "Create Audio Clip", "I am calm and steady")
            app.waitUntil { screenShowing(activity, "I Agree") != null }
            app.tap(activity, "I Agree")
            val viewModel = (activity.supportFragmentManager.findFragmentByTag("share_my_voice") as ShareMyVoiceFragment).viewModel
            app.waitUntil { viewModel.uiState.value.exportState != ExportState.EXPORTING }
            assertEquals(listOf("share-r1"), viewModel.uiState.value.selectedAffirmationIds)
            assertEquals(null, viewModel.uiState.value.exportedFile)
            val failed = "Export failed. Check if affirmation recordings are still on this device."
            assertEquals(failed, viewModel.uiState.value.errorMessage)
            app.waitUntil { screenShowing(activity, failed) != null }
            assertTrue(screenShowing(activity, failed) != null)
            assertEquals(ExportState.IDLE, viewModel.uiState.value.exportState)
        } finally {
            deleteTake(RuntimeEnvironment.getApplication(), "share-r1")
        }
    }

    /** The device's Play Store, as the install referrer library finds and binds it, answering [referrer]. */
    private fun playStoreReferrer(referrer: String) {
        val context = RuntimeEnvironment.getApplication()
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val bind = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        val packages = shadowOf(context.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = service.packageName
            @Suppress("DEPRECATION")
            versionCode = 80_837_300
            applicationInfo = ApplicationInfo().apply { packageName = service.packageName }
        })
        packages.addServiceIfNotPresent(service)
        packages.addIntentFilterForService(service, IntentFilter(bind))
        val binder = object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle): Bundle = Bundle().apply {
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", 0L)
                putLong("install_begin_timestamp_seconds", 0L)
            }
        }
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(Intent(bind).setComponent(service), service, binder)
    }
}
