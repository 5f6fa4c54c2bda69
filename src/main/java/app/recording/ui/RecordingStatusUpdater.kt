/*
 * Captures a room noise profile through the recording controller and reports the outcome in UI
 * state. On success the save-as-default prompt appears. On an exception only the message changes.
 * Either way the ambient-capture flag is cleared.
 */
package app.recording.ui

import app.recording.RecordingController
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

private class RecordingStatusUpdater(private val viewModel: SinewaveRecordingViewModel) {
    suspend operator fun invoke() {
        try {
            (viewModel.recordingManager as RecordingController).state.loadNoiseProfile(3000)
            viewModel._uiState.value = viewModel._uiState.value.copy(
                savedNoiseProfileText = "✅ Room captured — tap Save to keep as default",
                showSaveNoiseProfilePrompt = true,
                isCapturingAmbient = false
            )
        } catch (e: Exception) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                savedNoiseProfileText = "❌ Capture failed — check microphone permission",
                isCapturingAmbient = false
            )
        }
    }
}
