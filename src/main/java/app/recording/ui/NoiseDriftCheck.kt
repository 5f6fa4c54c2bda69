/*
 * Takes a 500 ms RMS reading and compares it with the saved profile's ambientDb. A difference
 * above 6 dB in either direction sets a warning in savedNoiseProfileText.
 */
package app.recording.ui

import app.recording2.ProfileMeta
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlin.math.abs

internal suspend fun noiseDriftCheck(viewModel: SinewaveRecordingViewModel, savedProfile: ProfileMeta) {
    try {
        // Quick 500ms RMS sample to check for drift
        val rmsDb = viewModel.recordingManager.computeRmsDb(500)
        // A null reading or any exception leaves the UI state unchanged.
        if (rmsDb != null) {
            val drift = abs(rmsDb - savedProfile.ambientDb)
            if (drift > 6f) { // noticeable change
                viewModel._uiState.value = viewModel._uiState.value.copy(savedNoiseProfileText = "⚠️ Environment sounds different (+${"%.0f".format(drift)}dB) — consider re-capturing")
            }
        }
    } catch (_: Exception) { /* ignore drift check failure */ }
}
