package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

/**
 * Emits message indicating the user has reached the 3-theme limit.
 */
suspend fun emitThemeLimitMessage(model: JourneyCreationWizardViewModel) {
    // The limit of 3 is written into this text, so it must change along with the selection cap.
    model._events.emit(ShowMessage("You can pick up to 3 themes — tap one off to swap it."))
}
