/*
 * Every 100 ms while isRecording is true, writes the milliseconds since recordingStartTime into
 * the UI state's durationMs.
 */
package app.recording2

import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private suspend fun RecordingSheetViewModel.updateRecordingElapsed() {
        while (isRecording) {
            val elapsed = System.currentTimeMillis() - recordingStartTime
            _uiState.update { it.copy(durationMs = elapsed) }
            delay(100)
        }
    }
