package app.onboarding

import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel

/**
 * Emits [ContinueEvent] into the event flow of the [OnboardingWizardViewModel].
 */
class EmitContinueEventJob(private val viewModel: OnboardingWizardViewModel) {
    suspend operator fun invoke() {

        // Emitted inside a suspend function, so the caller waits until emit returns.
        viewModel._events.emit(ContinueEvent)
    }
}
