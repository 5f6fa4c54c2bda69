/*
 * Emits a one-off message saying this option needs Solo mode.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

suspend fun availableWithSoloCoroutine(viewModel: JourneyCreationWizardViewModel) {
    viewModel._events.emit(ShowMessage("Available with Solo mode."))
}
