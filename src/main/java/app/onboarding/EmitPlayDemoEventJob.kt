package app.onboarding

import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel

/**
 * Emits [AffirmationPlayerContent] into the event flow of the [OnboardingWizardViewModel].
 */
class EmitPlayDemoEventJob(private val viewModel: OnboardingWizardViewModel) {
    suspend operator fun invoke() {

        // The object emitted is AffirmationPlayerContent; collectors must match on that, not a
        // play-demo type.
        viewModel._events.emit(AffirmationPlayerContent)
    }
}
