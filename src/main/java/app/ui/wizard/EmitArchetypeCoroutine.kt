/*
 * Emits a paywall event tagged "archetype" on the view model's event stream.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

suspend fun emitArchetypeCoroutine(viewModel: JourneyCreationWizardViewModel) {
    viewModel._events.emit(ShowPaywallAction("archetype"))
}
