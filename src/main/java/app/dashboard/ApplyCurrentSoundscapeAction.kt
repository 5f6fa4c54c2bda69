/*
 * Builds the home screen's circadian suggestion from the phase reported by the view model's
 * engine, or clears it during night rest. The phase picks a track id, and the view model's
 * greeting and theme lookups supply the text, emoji, tone and colour written into the shared UI
 * state.
 */
package app.dashboard

import app.circadian.CircadianPhase
import app.ui.model.CircadianSuggestionUiModel
import kotlinx.coroutines.flow.update

internal class ApplyCurrentSoundscapeAction(
    private val viewModel: HomeViewModel,
) {
    suspend fun invoke() {
        try {
            val phaseState = viewModel.circadianEngine.analyze()
            if (phaseState.phase == CircadianPhase.NightRest) {
                viewModel.uiState.update { it.copy(circadianSuggestion = null) }
                return
            }

            val greeting = viewModel.greetingFor(phaseState.phase)
            val theme = viewModel.themeFor(phaseState.phase)
            // Morning and Afternoon share track 5, Midday uses 8 and Evening 10. For example, an
            // Afternoon phase yields trackId 5.
            val trackId = when (phaseState.phase) {
                CircadianPhase.Morning, CircadianPhase.Afternoon -> 5
                CircadianPhase.Midday -> 8
                CircadianPhase.Evening, CircadianPhase.NightRest -> 10
            }

            viewModel.uiState.update {
                it.copy(circadianSuggestion = CircadianSuggestionUiModel(
                    trackId = trackId,
                    greeting = greeting.greeting,
                    emoji = greeting.emoji,
                    reason = greeting.reason,
                    theme = theme.theme,
                    themeDisplayName = theme.themeDisplayName,
                    contentTone = greeting.contentTone,
                    themeColorHex = theme.themeColorHex,
                ))
            }
        } catch (e: Exception) {
            // A failed analysis leaves the current suggestion unchanged.
        }
    }
}
