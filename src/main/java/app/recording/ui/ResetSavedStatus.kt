/*
 * Moves the view model's flowState to SAVED, pauses 200 ms, then emits the save event.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.delay

/**
 * Show "Saved" status briefly, then emit [RecordingSaved].
 */
internal suspend fun SinewaveRecordingViewModel.resetSavedStatus(recordingId: String) {
    _uiState.value = _uiState.value.copy(
        flowState = RecordingPhase.SAVED
    )
    delay(200)
    // A null processedFilePath is sent as an empty string.
    _events.emit(RecordingSaved(recordingPath = processedFilePath ?: "", recordingId = recordingId))
}
