package app.onboarding

import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel

/**
 * Emits [AffirmationsDetailComponent] into the event flow of the [OnboardingWizardViewModel].
 */
class EmitSkipEventJob(private val viewModel: OnboardingWizardViewModel) {
    suspend operator fun invoke() {

        // The object emitted is AffirmationsDetailComponent; collectors must match on that, not a
        // skip type.
        viewModel._events.emit(AffirmationsDetailComponent)
    }
}
