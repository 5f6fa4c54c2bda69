package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.flow.update

/**
 * Observes the ready favorite blends and keeps them as Instant Play beds in the wizard state.
 */
suspend fun observeInstantPlayBeds(model: JourneyCreationWizardViewModel) {
    try {
        // Each emission replaces the whole bed list. This call suspends for as long as the flow
        // keeps emitting.
        model.favoriteJourneyDao.observeReadyBlends().collect { beds ->
            model._uiState.update { it.copy(instantPlayBeds = beds) }
        }
    } catch (e: Exception) {
        // A failure ends the observation, and the last emitted beds stay in state.
        android.util.Log.w("MwWizardVM", "Failed to load Instant Play beds", e)
    }
}
