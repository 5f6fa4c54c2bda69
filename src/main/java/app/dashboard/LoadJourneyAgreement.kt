/*
 * Runs the repository's error check and, if it throws, marks the agreement as required in the UI
 * state.
 */
package app.dashboard

import app.ui.model.AgreementState
import kotlinx.coroutines.flow.update

class LoadJourneyAgreement(
    private val viewModel: JourneyViewModel
) {
    /**
     * @sideeffect: on failure, fall back to the agreement-required state
     */
    suspend operator fun invoke(): Unit {
        try {
            viewModel.journeyRepository.checkForErrors()
        } catch (_: Exception) {
            // copy changes only agreementState; the other fields keep their values.
            viewModel.stateStore.update { it.copy(agreementState = AgreementState.Required(false)) }
        }
    }
}
