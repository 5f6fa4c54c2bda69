/*
 * Ticks every 100 ms, publishing elapsed time as recordingProgressMs (100, 200, up to 5000), then
 * calls stopRecording after the fiftieth tick.
 */
package app.onboarding

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun recordingTimer(viewModel: VoiceComparisonDemoViewModel) {
    val intervalMs = 100L
    var elapsed = 0L
    while (elapsed < 5_000L) {
        delay(intervalMs)
        elapsed += intervalMs
        viewModel._uiState.update { it.copy(recordingProgressMs = elapsed) }
    }
    viewModel.stopRecording()
}
