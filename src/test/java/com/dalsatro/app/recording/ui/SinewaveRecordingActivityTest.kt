package com.dalsatro.app.recording.ui

import android.app.Activity
import android.content.Intent
import com.dalsatro.app.FocusApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ActivityRule
import testsupport.click
import testsupport.screenShowing

/** The recorder activity as My Content's direct-record start opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SinewaveRecordingActivityTest {
    @get:Rule
    val app = ActivityRule()

    @Test
    fun directRecordShowsTheAffirmationAndBackCancels() {
        val recorder = app.start(SinewaveRecordingActivity::class.java, Intent().putExtra("entry_mode", "direct_record")
            .putExtra("source", "my_content").putExtra("affirmation_id", "aff_calm").putExtra("affirmation_text", "I am calm and focused"))
        app.waitUntil { screenShowing(recorder, "I am calm and focused") != null }
        click(screenShowing(recorder, "I am calm and focused")!!, "Back")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).resultCode)
        assertTrue(recorder.isFinishing)
    }
}
