package com.dalsatro.app.social

import android.Manifest
import com.dalsatro.app.FocusApplication
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.FocusActivityRule
import testsupport.openSettingsRow
import org.robolectric.RuntimeEnvironment

/** Share my voice, as Settings opens it: with no recording yet, its microphone button opens the recorder to make one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SocialScreensAuditTest {
    @get:Rule
    val app = FocusActivityRule()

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
}
