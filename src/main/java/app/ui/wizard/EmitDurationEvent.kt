/*
 * Coroutine body that emits a ShowPaywallAction tagged "duration" on the view model's events,
 * ignoring its scope.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.CoroutineScope

internal class EmitDurationEvent(
    private val viewModel: JourneyCreationWizardViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._events.emit(ShowPaywallAction(actionId = "duration"))
    }
}
