/*
 * Emits a paywall event tagged "music_preview" on the view model's event stream.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel

suspend fun musicPreviewEventCoroutine(viewModel: JourneyCreationWizardViewModel) {
    viewModel._events.emit(ShowPaywallAction("music_preview"))
}
