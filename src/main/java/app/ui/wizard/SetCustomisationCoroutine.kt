/*
 * Loads or creates the "local" customisation, copies it with pmInSubliminal set to the given flag,
 * and passes the copy to touchUpdatedAt.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

suspend fun setCustomisationCoroutine(viewModel: JourneyCreationWizardViewModel, enabled: Boolean) {
    try {
            viewModel.customisationRepository.loadOrCreateCustomisation("local").copy(
                pmInSubliminal = enabled,
            ).let { viewModel.customisationRepository.touchUpdatedAt(it) }
        } catch (e: Exception) {
            // Failures, including cancellation, are passed on to the caller.
            throw e
            }
}
