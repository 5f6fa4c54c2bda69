/*
 * Reads aggregate stats and a first-time count from the owning view model's services, then writes
 * both into its UI state in one update. Any exception skips the update and leaves the earlier
 * state in place.
 */
package app.dashboard

import app.ui.model.JourneyStatsUiModel
import kotlinx.coroutines.flow.update

/**
 * Loads journey progress (Aloha totals, listening hours, streak) from GamificationService.
 */
class ProgressLoader(private val owner: HomeViewModel) {

    suspend fun load() {
        try {
            val stats     = owner.gamificationService.computeStats(null)
            val totalAloha = owner.ledgerStore.getFirstTimeCount("local")
            // The same count drives the card flag. For example, a total of 3 shows the card unless
            // it was dismissed, and 4 hides it.
            owner.uiState.update { s ->
                s.copy(
                    journeyStats = JourneyStatsUiModel(
                        totalAloha           = totalAloha,
                        streakCount          = stats.bestStreak,
                        listeningHours       = owner.formatRemainingTime(stats.totalListeningMs),
                        hasEnoughDataForGoal = stats.hasData,
                    ),
                    showWhatIsDalsatro  = totalAloha <= 3 && !owner.whatIsDalsatroDismissed,
                )
            }
        } catch (_: Exception) { }
    }
}
