/*
 * Builds the dashboard's freshness preview from today's played-affirmation data and writes it into
 * the view model's UI state. refresh passes through a chain of gates: the credit count, the
 * played-today map and the computed weights. Any gate that fails writes a null preview. When all
 * gates pass, it sums the per-affirmation weights into a clamped percentage and counts how many
 * recorded affirmations were played today. Exceptions thrown anywhere in that chain are swallowed,
 * so the last written preview stays.
 */
package app.dashboard

import app.pipeline.AffirmationWeights
import app.ui.model.HeroFreshnessPreview
import kotlinx.coroutines.flow.update

/**
 * Loads and updates the Freshness Stats card data.
 *
 * Computes the freshness percentage of today's content
 * and the number of affirmations where the user's voice is layered.
 */
internal class FreshnessStatsUpdater(
    private val viewModel: HomeViewModel
) {
    /**
     * Refreshes the freshness stats card data.
     */
    suspend fun refresh() {
        try {
            // Check credits first
            val credits = viewModel.ledgerStore.getFirstTimeCount("local")
            // Fewer than three credits, including zero, clears the preview instead of showing a
            // percentage.
            if (credits < 3) {
                updateFreshnessStats(null)
                return
            }

            val playedToday = viewModel.ledgerStore.getSessionDuration("local")
            if (playedToday.isEmpty()) {
                updateFreshnessStats(null)
                return
            }

            // A failed lookup falls back to an empty set, which gives a voice count of zero and
            // weights computed with no recorded ids.
            val recordedIds = try {
                viewModel.userRepository.getRecordedAffirmationIds("local")
            } catch (e: Exception) {
                emptySet()
            }

            val weights = AffirmationWeights(
                userRecordedAffirmationIds = recordedIds
            ).computeWeights(
                ids = playedToday.keys.toList(),
                aggregates = playedToday,
                nowMs = System.currentTimeMillis()
            )

            if (weights.isEmpty()) {
                updateFreshnessStats(null)
                return
            }

            val freshnessScore = weights.values.sum()
            // The sum is scaled, truncated and then clamped: a sum of 0.437 gives 43, and a sum of
            // 1.25 gives 125, which becomes 100.
            val freshPercent = (freshnessScore * 100).toInt().coerceIn(0, 100)

            // Counts recorded ids that are also keys of today's map. A count of 1 gives the
            // singular "affirmation", 2 gives "affirmations", and 0 leaves voiceText null.
            val voiceLayered = recordedIds.count { playedToday.containsKey(it) }

            val freshnessText = "$freshPercent% fresh content today"
            val voiceText = if (voiceLayered > 0) {
                "Your voice in $voiceLayered affirmation${if (voiceLayered != 1) "s" else ""}"
            } else null

            updateFreshnessStats(
                HeroFreshnessPreview(
                    freshnessText = freshnessText,
                    freshnessPercent = freshPercent,
                    voiceAffirmationCount = voiceLayered,
                    voiceText = voiceText
                )
            )
        } catch (e: Exception) {
            // Do NOT overwrite with zero — keep existing state
        }
    }

    private fun updateFreshnessStats(preview: HeroFreshnessPreview?) {
        viewModel.mutableUiState.update { dash ->
            dash.copy(heroFreshnessPreview = preview)
        }
    }
}
