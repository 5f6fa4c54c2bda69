/*
 * Emits LaunchEvent into the view model's _events flow, suspending until it is accepted.
 */
package app.onboarding

import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel

class EmitLaunchEvent(private val viewModel: OnboardingWizardViewModel) {
    suspend operator fun invoke() {
                viewModel._events.emit(LaunchEvent)
            }
}
