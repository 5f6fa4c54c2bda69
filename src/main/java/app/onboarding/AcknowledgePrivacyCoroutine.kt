package app.onboarding

import app.education.CoachFlag
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel

/**
 * Records the privacy-policy acknowledgement in the education progress.
 */
class AcknowledgePrivacyCoroutine(private val viewModel: OnboardingWizardViewModel) {
    /**
     * Nothing is caught here; any failure from setFlag reaches the caller.
     */
    suspend operator fun invoke() {
        viewModel.educationProgress.setFlag(CoachFlag.PrivacyAcknowledged)
    }
}
