package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

internal suspend fun resetStatusAfterDelay(viewModel: SinewaveRecordingViewModel) {
    // Sample room tone; the sampling flag is cleared however sampling ends.
    try {
        // Sampling takes 3000 ms; finally clears isSamplingNoise on success, failure or
        // cancellation.
        viewModel.recordingManager.state.loadNoiseProfile(3000)
    } catch (_: Exception) {
    } finally {
        viewModel._uiState.value = viewModel._uiState.value.copy(isSamplingNoise = false)
    }
}
