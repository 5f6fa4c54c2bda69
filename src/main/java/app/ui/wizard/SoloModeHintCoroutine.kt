/*
 * Emits a message that gives the recording count needed for Solo mode along with the state's
 * current playable take count.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

suspend fun soloModeHintCoroutine(viewModel: JourneyCreationWizardViewModel, state: JourneyCreationWizardState) {
    viewModel._events.emit(
        ShowMessage(
            "Solo mode unlocks at 50 recordings. You have ${state.playableTakeCount}.",
        )
    )
}
