/*
 * Turns the wizard state into a journey config, saves the chosen settings as defaults, then emits
 * navigation to the player with that config; any other failure becomes a message instead.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

suspend fun createJourneyCoroutine(viewModel: JourneyCreationWizardViewModel, state: JourneyCreationWizardState) {
    try {
            val effectiveSoloMode = viewModel.effectiveSoloModeForConfig(state)

            val config = viewModel.buildJourneyConfig(effectiveSoloMode)

            // The settings are saved under fixed keys before navigation is emitted, so a save
            // failure skips the navigation.
            viewModel.journeyPrefs.edit()
                .putInt("default_duration_ms", state.durationMs)
                .putString("default_preset", state.selectedMode.name)
                .putBoolean("solo_mode_enabled", state.soloModeEnabled)
                .putString("support_voices", state.supportVoices.name)
                .apply()
            // Only the first selected theme is saved, and nothing is saved when no theme is
            // selected.
            state.selectedThemes.firstOrNull()?.let { viewModel.saveLastTheme(it) }

            viewModel._events.emit(NavigateToPlayer(config))
    } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops rather than showing the failure
            // message.
            throw e
    } catch (e: Exception) {
            viewModel._events.emit(ShowMessage("Failed to create journey"))
    } finally {
            // Runs on success and failure alike, so isCreating never stays true.
            viewModel._uiState.update { it.copy(isCreating = false) }
    }
}
