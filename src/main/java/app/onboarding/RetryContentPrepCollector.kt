package app.onboarding

import android.util.Log
import app.content.InstallStatus
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the content-prep status on the IO dispatcher, then either retries the
 * prep, logs that an install is already running, or does nothing.
 */
class RetryContentPrepCollector(private val viewModel: OnboardingWizardViewModel) {

    suspend operator fun invoke() {
        // The status check runs on the IO dispatcher; the branch actions below run back on the
        // caller's context.
        @Suppress("UNCHECKED_CAST")
        val status: InstallStatus = withContext(Dispatchers.IO, RefreshWorkStatusContinuation(viewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> InstallStatus)
        // Branches on the declaration order of InstallStatus, so reordering its constants changes
        // which action runs.
        when (status.ordinal) {
            0 -> viewModel.retryContentPrep()
            1 -> Log.i("OnboardingVM", "Content prep: install already in flight — observing")
            2 -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
