/*
 * Reads the local customisation, its theme stats and the user's recording count, then builds one
 * summary model and writes it into the UI state in a single update. If a repository call or the
 * formatting throws, the update is skipped.
 */
package app.dashboard

import app.ui.model.CustomisationSummaryUiModel
import kotlinx.coroutines.flow.update

internal suspend fun JourneyStatsLoader(viewModel: HomeViewModel) {
        val state = viewModel.mutableUiState
        try {
            val customisation = viewModel.customisationRepository.loadOrCreateCustomisation("local")
            val stats = viewModel.customisationRepository.getCustomisationStats("local")
            val myRecordings = viewModel.userRepository.countUserRecordings("local")
            // Pool health depends on the active theme count: 0 gives Empty, 3 gives Low, and 5 or
            // more gives Healthy.
            val poolHealth = when {
                stats.activeCount == 0 -> "Empty"
                stats.activeCount < 5 -> "Low"
                else -> "Healthy"
            }
            val summary = CustomisationSummaryUiModel(
                durationLabel = viewModel.formatRemainingTime(customisation.durationMs),
                activeThemeCount = stats.activeCount,
                boostedThemeCount = stats.boostedCount,
                recordingCount = myRecordings,
                hasCustomised = customisation.hasCustomised,
                poolHealthLabel = poolHealth,
                sessionCount = customisation.sessionCount,
            )
            state.update { it.copy(customisationSummary = summary) }
        } catch (e: Exception) {
            // A failed load leaves the state unchanged.
        }
}
