/*
 * Sets up noise reduction, counts 3, 2, 1 and then starts recording. With noise reduction off, it
 * clears the manager's profile. With it on, it uses a saved, unexpired profile and launches a
 * drift check, or it flags sampling and launches a fresh 3 s sample. The countdown runs alongside
 * that job.
 */
package app.recording.ui

import androidx.lifecycle.viewModelScope
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun recordingStartCountdown(viewModel: SinewaveRecordingViewModel) {
    var countdownJob: Job? = null
    if (!viewModel._uiState.value.noiseReductionEnabled) {
        viewModel.recordingManager.state.noiseProfile = null
    } else {
        // Try to load saved noise profile - instant, no 3s sampling needed
        val savedProfile = viewModel.noiseProfileStore.loadNoiseProfile()
        val savedMeta = viewModel.noiseProfileStore.loadProfileMeta()

        if (savedProfile != null && savedMeta != null && !savedMeta.isExpired) {
            viewModel.recordingManager.state.noiseProfile = savedProfile
            val current = viewModel._uiState.value
            val ageMs = System.currentTimeMillis() - savedMeta.timestampMs
            // Age is shown in whole hours, or in days from 24 h on. For example, 90 minutes gives
            // h=1, "1h ago", and 50 hours gives "2d ago".
            val h = ageMs / 3_600_000
            viewModel._uiState.value = current.copy(savedNoiseProfileText = "Using saved room profile \u2705 (${
                when {
                    h < 1 -> "just now"
                    h < 24 -> "${h}h ago"
                    else -> "${h / 24}d ago"
                }
            })")
            // Brief non-blocking drift check - warn if noise changed significantly
            countdownJob = viewModel.viewModelScope.launch { noiseDriftCheck(viewModel, savedMeta) }
        } else {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                isSamplingNoise = true
            )
            countdownJob = viewModel.viewModelScope.launch { resetStatusAfterDelay(viewModel) }
        }
    }
    for (countdown in 3 downTo 1) {
        viewModel._uiState.value = viewModel._uiState.value.copy(countdownDigit = countdown)
        delay(650)
    }
    // Waits for the drift check or the sampling job, so recording starts only after it ends. The
    // 1950 ms countdown is shorter than the 3 s sample.
    countdownJob?.join()
    viewModel.startRecording()
}
