package app.dashboard

import kotlinx.coroutines.flow.update

/**
 * Runs the repository call; a failure is reported as an error message in the UI state.
 */
class SaveAgreementJob(
    private val state: JourneyViewModel
) {
    suspend operator fun invoke() {
        try {
            state.journeyRepository.checkForErrors()
        } catch (e: Exception) {
            // Only errorMessage changes. A null exception message shows as "null" in the text.
            state.stateStore.update { it.copy(errorMessage = "Failed to save agreement: ${e.message}") }
        }
    }
}
