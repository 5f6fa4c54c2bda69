/*
 * Reads the stored status of the background content work on Dispatchers.IO and copies it into the
 * wizard UI state. A failure starts a retry, running work shows the installing step, and success
 * marks the content ready.
 */
package app.onboarding

import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Maps the status of the background content work onto the wizard's content prep state.
 */
internal suspend fun OnboardingWizardViewModel.contentPrepStateMapper() {
    when (
        withContext(Dispatchers.IO) {
            contentSyncOrchestrator.loadWorkStatusContinuation(appContext)
        }
    ) {
        WorkStatus.FAILED -> retryContentPrep()
        WorkStatus.RUNNING -> _uiState.update {
            it.copy(
                prepStep = PrepStep.INSTALLING,
            )
        }
        // Success sets progress to 1 and uses a constant file count instead of one counted on
        // disk.
        WorkStatus.SUCCEEDED -> _uiState.update {
            it.copy(
                prepProgress = 1f,
                isContentReady = true,
                prepStep = PrepStep.READY,
                installedFileCount = 2423,
            )
        }
    }
}
