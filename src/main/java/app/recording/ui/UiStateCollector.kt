/*
 * Follows the view model's UI state, skipping equal repeats, and updates session flags on each
 * change. It logs an auto-stop when auth becomes 5 with state 0. It raises the exit confirmation
 * while auth is positive, no saving or processing text shows, and recording has started outside
 * onboarding. It clears saveStartedAt when auth or state is 5.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun uiStateCollector(viewModel: SinewaveRecordingViewModel) {
    viewModel.uiState
        .map { it }
        .distinctUntilChanged()
        .collect { state ->
            // Detect auto-stop: recording state went REC → RECORDING_COMPLETED
            if (state.state == 0 && state.auth == 5 && viewModel.previousUiState?.auth != 5) {
                ObservabilityGate.logAutoStopFired()
            }
            // Updated after the auto-stop check, so the log fires once per transition into auth 5.
            viewModel.previousUiState = state
            // Detect exit confirmation trigger
            val isActive = state.auth > 0 && !state.loadingText.contains("Saving") && !state.loadingText.contains("Processing") && !state.loadingText.contains("Taking short ${app.affirmation.core.Affirmations.PRACTICE_BLITZ_REPS} takes")
            if (isActive && viewModel.hasStartedRecordingThisSession && !state.showTrainingOnboarding) {
                viewModel.showExitConfirmation = true
            }
            if (state.auth == 5 || state.state == 5) {
                viewModel.saveStartedAt = null
            }
        }
}
