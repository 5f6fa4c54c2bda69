/*
 * Emits a one-off message saying the option needs Solo on Tide, Deepwell or Toroidal.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

suspend fun soloTidesHintCoroutine(viewModel: JourneyCreationWizardViewModel) {
    viewModel._events.emit(
        ShowMessage("Available with Solo on Tide, Deepwell, or Toroidal."),
    )
}
