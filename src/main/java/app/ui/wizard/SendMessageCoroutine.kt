/*
 * Emits a navigation event to an affirmations collection and passes the given message string as
 * its argument.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

suspend fun sendMessageCoroutine(viewModel: JourneyCreationWizardViewModel, message: String) {
    viewModel._events.emit(
        NavigateToAffirmationsCollection(message)
    )
}
