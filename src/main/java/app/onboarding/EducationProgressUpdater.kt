package app.onboarding

import app.education.CoachFlag
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel

/**
 * Sets [CoachFlag.ControlAcknowledged] in the education progress of the [OnboardingWizardViewModel].
 */
class EducationProgressUpdater(private val viewModel: OnboardingWizardViewModel) {
    suspend operator fun invoke() {
        // Sets only ControlAcknowledged; other coach flags in the education progress are left
        // untouched by this call.
        viewModel.educationProgress.setFlag(CoachFlag.ControlAcknowledged)
    }
}
