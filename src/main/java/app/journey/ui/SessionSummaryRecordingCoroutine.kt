/*
 * Handles a record request from the session summary. If recording is blocked for that affirmation,
 * it asks for the paywall; otherwise it emits a navigation event with the affirmation id and the
 * current prompt text.
 */
package app.journey.ui

import app.ui.model.AffirmationAction
import app.ui.model.NavigateToRecording
import app.ui.model.RecordAffirmation
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

internal class SessionSummaryRecordingCoroutine(
    private val viewModel: SessionSummaryViewModel,
    private val action: AffirmationAction,
) {
    suspend fun invoke(): Unit {
        // The action must be a RecordAffirmation; any other AffirmationAction makes this cast
        // throw.
        var affirmationId = (action as RecordAffirmation).affirmationId

        val viewModel2 = viewModel
        if (viewModel2.isRecordingBlocked(affirmationId)) {
            viewModel2.emitShowPaywall("recording", "session_summary_recording")
        } else {
            val prompt = viewModel._uiState.value.recordingPrompt

            // A missing prompt is sent as an empty string.
            val str = prompt?.text ?: ""
            var event = NavigateToRecording((action as RecordAffirmation).affirmationId, str)
            viewModel._events.emit(event)
        }

    }
}
