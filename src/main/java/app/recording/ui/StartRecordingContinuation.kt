/*
 * Starts a recording and opens capture, then moves the UI to RECORDING with elapsed time and
 * amplitude reset to zero before amplitude polling starts.
 */
package app.recording.ui

import app.common.AppUtils
import app.recording.RecordingController
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

private suspend fun startRecordingContinuation(model: SinewaveRecordingViewModel) {
    try {
        model.recordingFilePath = (model.recordingManager as RecordingController).state.startRecording()
        model.openCapture()
        model._uiState.value = model._uiState.value.copy(
            phase = RecordingPhase.RECORDING,
            elapsedMs = 0L,
            amplitude = 0f,
        )
        model.startAmplitudePolling()
    } catch (e: Exception) {
        model._uiState.value = model._uiState.value.copy(
            phase = RecordingPhase.ERROR,
            errorMessage = e.message ?: AppUtils.recordingErrorTitle,
        )
    }
}
