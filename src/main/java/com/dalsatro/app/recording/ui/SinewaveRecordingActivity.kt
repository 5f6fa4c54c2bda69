/*
 * Hosts the sine-wave recording screen in Compose, giving it starting values from the launching
 * intent's string extras and a view model that Hilt supplies. The screen reports back through two
 * callbacks: going back finishes with RESULT_CANCELED, and a finished save finishes with RESULT_OK
 * and the saved recording id in the result intent. Separately, the view model's event flow is
 * collected for the activity's lifetime, and each event is passed to handleEvent.
 */
package com.dalsatro.app.recording.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.recording.ui.ActivityResultHandler
import app.recording.ui.BaseRecordingActivity
import app.recording.ui.SinewaveRecordingScreen
import app.recording.ui.CelebrationButtonLabel
import app.theme.AppTheme

@AndroidEntryPoint
class SinewaveRecordingActivity : BaseRecordingActivity() {

    /**
     * The viewModels delegate creates this lazily on first access and keeps it across
     * configuration changes, so the screen and the event collector share one instance.
     */
    val viewModel: SinewaveRecordingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each extra below is read with getStringExtra, so if a caller leaves one out, the screen
        // gets null for it.
        setContent {
            AppTheme(darkTheme = false) {
                SinewaveRecordingScreen(
                    initialEntryMode = intent.getStringExtra(EXTRA_ENTRY_MODE),
                    initialAffirmationId = intent.getStringExtra(EXTRA_AFFIRMATION_ID),
                    initialAffirmationText = intent.getStringExtra(EXTRA_AFFIRMATION_TEXT),
                    initialBlitzQueueJson = intent.getStringExtra(EXTRA_BLITZ_QUEUE_JSON),
                    initialRecordingId = intent.getStringExtra(EXTRA_RECORDING_ID),
                    initialSource = intent.getStringExtra(EXTRA_SOURCE),
                    onNavigateBack = {
                        setResult(RESULT_CANCELED)
                        finish()
                    },
                    onSaveComplete = { recordingId ->
                        val resultIntent = Intent().apply {
                            // The result uses the same key as the launch extra, so the caller
                            // reads the saved id back under EXTRA_RECORDING_ID.
                            putExtra(EXTRA_RECORDING_ID, recordingId)
                        }
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    },
                    viewModel = viewModel
                )
            }
        }

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        observeEvents()
    }

    private fun observeEvents() {
        viewModel.events
            .onEach { event ->
                handleEvent(event)
            }
            .launchIn(lifecycleScope)
    }

    /** One event of the view model, run through [ActivityResultHandler], which holds the steps. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun handleEvent(event: CelebrationButtonLabel) {
        (ActivityResultHandler(this, null) as suspend (CelebrationButtonLabel) -> Unit)(event)
    }

    companion object {
        const val MODE_SELECTION_FIRST = "selection_first"
        const val MODE_DIRECT_RECORD = "direct_record"
        const val MODE_ALARM_CAPTURE = "alarm_capture"
        const val MODE_BLITZ_QUEUE = "blitz_queue"
        const val MODE_CUSTOM_CREATION = "custom_creation"

        /**
         * Intent extra keys for the screen's starting values; callers must put values under these
         * exact strings for them to arrive.
         */
        const val EXTRA_ENTRY_MODE = "entry_mode"
        const val EXTRA_AFFIRMATION_ID = "affirmation_id"
        const val EXTRA_AFFIRMATION_TEXT = "affirmation_text"
        const val EXTRA_BLITZ_QUEUE_JSON = "blitz_queue_json"
        const val EXTRA_RECORDING_ID = "recording_id"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_FAVOURITED_IDS = "favourited_ids"
    }
}
