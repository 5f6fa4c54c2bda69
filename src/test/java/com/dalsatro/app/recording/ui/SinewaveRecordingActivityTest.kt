package com.dalsatro.app.recording.ui

import android.app.Activity
import android.content.Intent
import com.dalsatro.app.FocusApplication
import android.Manifest
import app.affirmation2.AffirmationUtils
import app.recording.ui.RecordingPhase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import testsupport.ActivityRule
import testsupport.AndroidKeyStoreForTests
import testsupport.click
import testsupport.descriptions
import testsupport.find
import testsupport.screenShowing
import testsupport.toneMicrophone

/** The recorder activity as My Content's direct-record start opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FocusApplication::class)
class SinewaveRecordingActivityTest {
    @get:Rule
    val app = ActivityRule()

    /** Blitz queues write the user's "I am N" affirmations, whose texts are stored encrypted. */
    @Before
    fun keys() = AndroidKeyStoreForTests.install()

    private fun waitFor(done: () -> Boolean) {
        app.waitUntil(done)
        assertTrue(done())
    }

    @Test
    fun directRecordShowsTheAffirmationAndBackCancels() {
        val recorder = app.start(SinewaveRecordingActivity::class.java, Intent().putExtra("entry_mode", "direct_record")
            .putExtra("source", "my_content").putExtra("affirmation_id", "aff_calm").putExtra("affirmation_text", "I am calm and focused"))
        waitFor { screenShowing(recorder, "I am calm and focused") != null }
        click(screenShowing(recorder, "I am calm and focused")!!, "Back")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).resultCode)
        assertTrue(recorder.isFinishing)
    }

    /** Create affirmation's "I am N" chain: each number is recorded and saved in turn, and the screen moves to the next. */
    @Test
    fun blitzQueueOfAnIAmNChainMovesOnAfterEachSave() {
        val recorder = startRecorder(Intent().putExtra("entry_mode", "blitz_queue")
            .putExtra("blitz_queue_json", AffirmationUtils.buildCategoryJsonArray("confidence", listOf(5, 6))).putExtra("source", "create_affirmation"))
        recordAndSave(recorder, "I am 5")
        waitFor { screenShowing(recorder, "Record another") != null }
        click(screenShowing(recorder, "I am 6")!!, "Record another")
        waitFor { readyToRecord(recorder, "I am 6") }
        assertEquals(1, recorder.viewModel.uiState.value.savedRecordingIds.size)
    }

    /** The meter follows the voice during a take, and a take left running stops by itself after 17.7 s, ready to review. */
    @Test
    fun takeLeftRunningStopsByItself() {
        val recorder = startRecorder(Intent().putExtra("entry_mode", "direct_record")
            .putExtra("affirmation_id", "aff_calm").putExtra("affirmation_text", "I am calm and focused"))
        waitFor { readyToRecord(recorder, "I am calm and focused") }
        click(screenShowing(recorder, "I am calm and focused")!!, "Start recording")
        waitFor { recorder.viewModel.uiState.value.waveformAmplitude > 0.2f }
        assertEquals(RecordingPhase.RECORDING, recorder.viewModel.uiState.value.flowState)
        waitFor { recorder.viewModel.uiState.value.recordingDurationMs >= 17_000 }
        waitFor { screenShowing(recorder, "Save") != null }
        assertEquals(RecordingPhase.PREVIEW, recorder.viewModel.uiState.value.flowState)
    }

    /** After "I am 5" is recorded and saved, "Record next" goes on with the chain's next numbers as a queue. */
    @Test
    fun recordNextAfterAnIAmNLineContinuesTheChain() {
        val recorder = startRecorder(Intent().putExtra("entry_mode", "direct_record")
            .putExtra("source", "home").putExtra("affirmation_id", "ua_iam5").putExtra("affirmation_text", "I am 5"))
        recordAndSave(recorder, "I am 5")
        waitFor { screenShowing(recorder, "\u26a1  Record next") != null }
        click(screenShowing(recorder, "\u26a1  Record next")!!, "\u26a1  Record next")
        waitFor { readyToRecord(recorder, "I am 6") }
        assertEquals(listOf("I am 6", "I am 7", "I am 8", "I am 9"), recorder.viewModel.uiState.value.blitzQueue.map { it.text })
    }

    /** The alarm screen's voice capture: the take is saved as an alarm sound when it ends, and its file goes back to the alarm. */
    @Test
    fun alarmCaptureReturnsTheSavedAlarmSound() {
        val recorder = startRecorder(Intent().putExtra("entry_mode", "alarm_capture").putExtra("source", "alarm"))
        waitFor { screenShowing(recorder, "Back") != null }
        click(screenShowing(recorder, "Back")!!, "Start recording")
        waitFor { recorder.viewModel.rawFilePath?.let { java.io.File(it).length() >= 48000 * 2 } == true }
        click(screenShowing(recorder, "Back")!!, "Stop recording")
        waitFor { recorder.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).resultCode)
        val path = shadowOf(recorder).resultIntent.getStringExtra("recording_path")!!
        assertTrue(path.contains("/alarm_sounds/") && java.io.File(path).isFile)
    }

    /** A take recorded again replaces the first; the saved take's id goes back to the caller (My Content, Share my voice) on Done. */
    @Test
    fun recordAgainThenSaveReturnsTheSavedRecordingId() {
        val recorder = startRecorder(Intent().putExtra("entry_mode", "direct_record").putExtra("source", "my_content")
            .putExtra("affirmation_id", "aff_calm_002").putExtra("affirmation_text", "I breathe slowly"))
        recordATake(recorder, "I breathe slowly")
        click(screenShowing(recorder, "Record again")!!, "Record again")
        recordATake(recorder, "I breathe slowly")
        click(screenShowing(recorder, "Save")!!, "Save")
        waitFor { screenShowing(recorder, "Done") != null }
        click(screenShowing(recorder, "Done")!!, "Done")
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).resultCode)
        val id = shadowOf(recorder).resultIntent.getStringExtra("recording_id")!!
        assertEquals(listOf(id), recorder.viewModel.uiState.value.savedRecordingIds)
        val dao = com.velroren.sdk.android.data.db.UserDatabase.getInstance(recorder).userDao()
        val saved = kotlinx.coroutines.runBlocking { dao.getUserRecordings("local") }.single { it.id == id }
        assertEquals("aff_calm_002", saved.affirmationId)
        assertTrue(java.io.File(saved.filePath).length() > 0)
        testsupport.deleteTake(recorder, id)
    }

    private fun startRecorder(intent: Intent): SinewaveRecordingActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(toneMicrophone())
        return app.start(SinewaveRecordingActivity::class.java, intent)
    }

    private fun readyToRecord(recorder: SinewaveRecordingActivity, text: String) =
        screenShowing(recorder, text)?.let { find(it) { n -> "Start recording" in n.descriptions() } } != null

    /** Records about a second of [text] through the screen's buttons, then saves the take. */
    private fun recordAndSave(recorder: SinewaveRecordingActivity, text: String) {
        waitFor { readyToRecord(recorder, text) }
        click(screenShowing(recorder, text)!!, "Start recording")
        waitFor { recorder.viewModel.rawFilePath?.let { java.io.File(it).length() >= 48000 * 2 } == true }
        click(screenShowing(recorder, text)!!, "Stop recording")
        waitFor { screenShowing(recorder, "Save") != null }
        click(screenShowing(recorder, "Save")!!, "Save")
    }

    /** Records about a second of [text] (after the countdown), then stops, ready to review. */
    private fun recordATake(recorder: SinewaveRecordingActivity, text: String) {
        waitFor { readyToRecord(recorder, text) }
        click(screenShowing(recorder, text)!!, "Start recording")
        waitFor { recorder.viewModel.uiState.value.let { it.flowState == RecordingPhase.RECORDING && it.recordingDurationMs >= 1000 } }
        click(screenShowing(recorder, text)!!, "Stop recording")
        waitFor { screenShowing(recorder, "Save") != null }
    }

    /** Skip leaves the queue's item unrecorded and shows the next one. */
    @Test
    fun skipInABlitzQueueShowsTheNextItem() {
        val recorder = app.start(SinewaveRecordingActivity::class.java, Intent().putExtra("entry_mode", "blitz_queue")
            .putExtra("blitz_queue_json", AffirmationUtils.buildCategoryJsonArray("calm", listOf(11, 12))))
        waitFor { screenShowing(recorder, "I am 11") != null }
        // The shown prompt is first resolved into the user's "I am 11" (written on a background thread, or an earlier
        // one taken): a skip before that would be overwritten by it.
        val first = recorder.viewModel.uiState.value.blitzQueue.first().id
        val affirmations = com.velroren.sdk.android.data.db.UserDatabase.getInstance(recorder).userAffirmationDao()
        app.waitUntil {
            (recorder.viewModel.uiState.value.blitzQueue.first().id != first ||
                kotlinx.coroutines.runBlocking { affirmations.getAll("local") }.any { it.id == first }) && shadowOf(android.os.Looper.getMainLooper()).isIdle
        }
        click(screenShowing(recorder, "I am 11")!!, "Skip")
        waitFor { screenShowing(recorder, "I am 12") != null }
        assertEquals(listOf("I am 12"), recorder.viewModel.uiState.value.blitzQueue.map { it.text })
    }
}
