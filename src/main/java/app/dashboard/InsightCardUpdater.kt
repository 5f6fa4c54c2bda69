/*
 * Fetches the latest insight and writes the built card into the dashboard UI state, or null when
 * there is no insight.
 */
package app.dashboard

import app.ui.mapper.buildInsightCard
import kotlinx.coroutines.flow.update

/** Updates the insight card shown on the dashboard; clears it on error. */
internal class InsightCardUpdater(
    private val viewModel: HomeViewModel
) {
    suspend fun refresh() {
        try {
            val insight = viewModel.insightRepository.getLatestInsight()
            val card = if (insight != null) {
                buildInsightCard(insight.headline, insight.detail, insight.kind)
            } else null
            viewModel._uiState.update { state ->
                state.copy(insightCard = card)
            }
        } catch (e: Exception) {
            // Any failure in fetching or building clears the card instead of leaving the previous
            // one.
            viewModel._uiState.update { state ->
                state.copy(insightCard = null)
            }
        }
    }
}
