package app.onboarding

import android.util.Log
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.flow.update

class ParkedDownloadRecoveryJob(private val viewModel: OnboardingWizardViewModel) {
    /**
     * Waits, then rebuilds the content-prep chain once; if the download is still parked after
     * that recovery, surfaces the stuck state to the user.
     */
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(20_000L)
        // The chain is rebuilt only once. A later parked check shows the stuck state instead of
        // retrying again.
        if (viewModel.parkedDownloadRecoveryAttempted) {
            Log.w("OnboardingVM", "Content prep: download still parked after recovery — surfacing to user")
            viewModel._uiState.update { it.copy(contentPrepAwaitingNetwork = true) }
        } else {
            // Set before retrying so that a retry which parks again takes the branch above.
            viewModel.parkedDownloadRecoveryAttempted = true
            Log.w("OnboardingVM", "Content prep: download parked behind an unmet constraint — rebuilding the chain")
            viewModel.retryContentPrep()
        }
    }
}
