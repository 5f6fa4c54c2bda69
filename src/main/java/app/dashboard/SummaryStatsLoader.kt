/*
 * Builds the summary stat pills from three separate compute-service queries. Each query is
 * guarded, so a failure yields null or zero without aborting the others. A pill is added only for
 * a positive value, in streak, hours, count order, so the list may be empty.
 */
package app.dashboard

import app.i18n.CatalogLoader
import app.ui.model.StatPill
import kotlinx.coroutines.flow.update

/**
 * Loads the summary stat pills (streak, listening hours, recorded phrases counts).
 */
class SummaryStatsLoader(private val owner: HomeViewModel) {

    suspend fun load() {
        val calc = owner.gamificationComputeService
        val streak = try { calc.combineStreaks("local") } catch (_: Exception) { null }
        val stats = try { calc.loadJourneyStats("local") } catch (_: Exception) { null }
        val sessionCount = try { calc.countSessions("local") } catch (_: Exception) { 0 }
        try {
            val pills = mutableListOf<StatPill>().apply {
                val streakDays = streak?.currentStreak ?: 0
                if (streakDays > 0) add(StatPill("$streakDays", CatalogLoader.t("day streak")))
                val minutes = stats?.let { it.totalListeningMinutes } ?: 0
                // Integer division truncates. For example, 119 minutes shows "1h", and 59 minutes
                // adds no pill.
                val hours = minutes / 60
                if (hours > 0) add(StatPill("${hours}h", "listened"))
                if (sessionCount > 0) add(StatPill("$sessionCount", "recorded"))
            }
            owner.mutableUiState.update { it.copy(statPills = pills) }
        } catch (_: Exception) { }
    }
}
