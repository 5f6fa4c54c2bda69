/*
 * Turns a list of session records into an engagement summary. Records still marked ACTIVE are
 * dropped, and the rest are grouped by theme into per-theme profiles. Overall rates and a
 * user-facing message are built from the same filtered list in one stateless pass of summarize, so
 * one analyzer can serve any number of calls.
 */
package app.insights

import app.journey3.SessionRecord
import app.journey3.SessionStatus

// ═══════════════════════════════════════════════════════════════════════════
// 1. EngagementAnalyzer
// ═══════════════════════════════════════════════════════════════════════════

/**
 * Analyzes journey session history to detect engagement patterns.
 * Completion rates, listen fractions, abandonment themes.
 */
class EngagementAnalyzer {
    
    /**
     * A theme is flagged as an abandonment risk, and can be the favourite, only with at least
     * MIN_SESSIONS non-active records. For example, 5 records with 1 completed give a rate of 0.2,
     * below 0.4, and are flagged, while 2 records with none completed are not.
     */
    companion object {
        private const val ABANDONMENT_THRESHOLD = 0.4f
        private const val MIN_SESSIONS = 3
    }
    
    /**
     * Analyze all sessions and produce an engagement summary.
     */
    fun summarize(sessions: List<SessionRecord>): EngagementSummary {
        // Every status other than ACTIVE is kept, so this list holds finished and abandoned
        // sessions alike, and wasCompleted later tells them apart.
        val completed = sessions.filter { 
            it.status != SessionStatus.ACTIVE
        }
        
        if (completed.isEmpty()) {
            return EngagementSummary(
                totalSessions = 0,
                overallCompletionRate = 0f,
                avgListenPercent = 0f,
                themeProfiles = emptyList(),
                abandonedThemes = emptyList(),
                favoriteTheme = null,
                summaryMessage = "Start your first journey to see insights here!"
            )
        }
        
        // Group by theme
        val byTheme = completed.groupBy { it.theme ?: "unknown" }
        
        val profiles = byTheme.map { (theme, themeSessions) ->
            val completionCount = themeSessions.count { it.wasCompleted }
            val completionRate = if (themeSessions.isNotEmpty()) {
                completionCount.toFloat() / themeSessions.size
            } else 0f
            
            // The listen fraction of each record is capped to 0..1, so 90000 ms heard of a 60000
            // ms assembly counts as 1.0. Records with no assembled length count as 0 and still
            // pull the mean down.
            val avgListen = themeSessions.map { rec ->
                if (rec.assembledDurationMs > 0) {
                    (rec.listenDurationMs.toFloat() / rec.assembledDurationMs)
                        .coerceIn(0f, 1f)
                } else 0f
            }.average().toFloat()
            
            // Integer division gives whole minutes, so 179999 ms becomes 2.
            val durations = themeSessions.map { it.assembledDurationMs / 60000 }
            // This takes the element at size/2, which is the upper middle for even counts: minutes
            // [3, 5, 8, 10] give 8.
            val medianDuration = durations.sorted().let { sorted ->
                if (sorted.isEmpty()) 0 else sorted[sorted.size / 2]
            }
            
            ThemeCompletionProfile(
                theme = theme,
                totalSessions = themeSessions.size,
                completedSessions = completionCount,
                completionRate = completionRate,
                avgListenPercent = avgListen,
                medianDurationMinutes = medianDuration,
                isAbandonmentRisk = themeSessions.size >= MIN_SESSIONS 
                    && completionRate < ABANDONMENT_THRESHOLD
            )
        }.sortedByDescending { it.completionRate }
        
        val abandoned = profiles.filter { it.isAbandonmentRisk }.map { it.theme }
        // Only themes with enough sessions qualify, and among equal rates the first in the
        // descending-sorted list wins.
        val favorite = profiles.filter { it.totalSessions >= MIN_SESSIONS }
            .maxByOrNull { it.completionRate }?.theme
        
        // Overall completion rate
        val overallCompleted = completed.count { it.wasCompleted }
        val overallRate = overallCompleted.toFloat() / completed.size.toFloat()
        val overallListen = completed.map { rec ->
            if (rec.assembledDurationMs > 0) {
                (rec.listenDurationMs.toFloat() / rec.assembledDurationMs)
                    .coerceIn(0f, 1f)
            } else 0f
        }.average().toFloat()
        
        // The percentage is truncated, and the first matching band sets the tone: a rate of 0.65
        // reads "Your completion rate: 65% — solid consistency."
        val message = buildString {
            append("Your completion rate: ${(overallRate * 100).toInt()}%")
            if (overallRate >= 0.8f) append(" — excellent focus!")
            else if (overallRate >= 0.5f) append(" — solid consistency.")
            else if (overallRate >= 0.3f) append(" → Try shorter journeys?")
            else if (completed.isNotEmpty()) append(" → Consider 3-min journeys to build the habit.")
            
            if (favorite != null) append(" You shine with $favorite.")
            if (abandoned.isNotEmpty()) append(" Consider shorter ${abandoned.joinToString(", ")} sessions.")
        }
        
        return EngagementSummary(
            totalSessions = completed.size,
            overallCompletionRate = overallRate,
            avgListenPercent = overallListen,
            themeProfiles = profiles,
            abandonedThemes = abandoned,
            favoriteTheme = favorite,
            summaryMessage = message
        )
    }
}
