package app.onboarding

import android.util.Log
import app.content.ApkStagedBundleInstaller
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.flow.update

class FinishOnboardingJob(private val viewModel: OnboardingWizardViewModel) {
    /**
     * Finish — mark onboarding complete and emit navigation event.
     */
    suspend operator fun invoke() {
        // Only finish once the staged content is on disk; otherwise re-show the install/retry screen.
        val contentReady = try {
            ApkStagedBundleInstaller.hasEnoughStagedFiles(viewModel.appContext)
        } catch (t: Throwable) { false }
        if (!contentReady) {
            Log.w("OnboardingVM", "B5: finish requested but content not ready — re-showing install/retry")
            viewModel._uiState.update { it.copy(isPreparing = false, isContentUnavailable = true) }
            return
        }
        // commit() writes synchronously, so the completion flag is stored before the navigation
        // event below is emitted.
        viewModel.prefs.edit()
            .putBoolean("onboarding_complete", true)
            .remove("onboarding_step")
            .remove("onboarding_furthest_step")
            .commit()

        viewModel._events.emit(OnboardingEvent.NavigateToLessons)
    }
}
