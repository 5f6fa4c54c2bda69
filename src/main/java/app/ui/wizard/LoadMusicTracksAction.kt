/*
 * Fetches tracks with their status from the model's repository and copies them into the wizard UI
 * state.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads the available background music tracks into the wizard state.
 */
suspend fun loadMusicTracks(model: JourneyCreationWizardViewModel) {
    try {
        val tracksWithStatus = model.audioTrackRepository.getAllTracksWithStatus()
        model._uiState.update { it.copy(availableTracks = tracksWithStatus) }
    } catch (e: Exception) {
        // Failures are only logged, leaving the previous track list in state.
        android.util.Log.w("MwWizardVM", "Failed to load music tracks", e)
    }
}
