/*
 * Asks the recording manager for start and end fractions derived from the recording's levels and
 * stores them as the sheet's trim bounds.
 */
package app.recording2

import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.flow.update

internal class AutoTrimRecording(
    private val viewModel: RecordingSheetViewModel,
    private val recordingId: String
) {
    suspend operator fun invoke() {
        val uiState = viewModel._uiState
        try {
            val bounds = viewModel.recordingManager.computeRmsDb(recordingId)
            uiState.update {
                it.copy(trimStart = bounds.startFraction, trimEnd = bounds.endFraction)
            }
        } catch (e: Exception) {
            // Any failure leaves the existing trim bounds unchanged and only sets an error
            // message.
            uiState.update { it.copy(errorMessage = "Auto-trim failed: ${e.message}") }
        }
    }
}
