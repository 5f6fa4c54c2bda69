package app.dashboard

import kotlinx.coroutines.flow.update

/**
 * Loads the journey; a missing journey or a load failure is reported as an error message.
 *
 * @sideeffect: stop loading and update the UI error message
 */
class LoadJourneyJob(
    private val state: JourneyViewModel
) {
    suspend operator fun invoke() {
        try {
            // A successful, non-null load leaves isLoading as it was, since only the two error
            // paths clear it.
            val journey = state.journeyRepository.checkForErrors()
            if (journey == null) {
                state.stateStore.update { it.copy(isLoading = false, errorMessage = "Journey not found") }
            }
        } catch (e: Exception) {
            state.stateStore.update {
                it.copy(isLoading = false, errorMessage = "Failed to load journey: ${e.message}")
            }
        }
    }
}
