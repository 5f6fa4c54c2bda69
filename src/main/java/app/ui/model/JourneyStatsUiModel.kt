/*
 * Carries a listening-time label, completed session count, streak length in days and a hasData
 * flag.
 */
package app.ui.model

data class JourneyStatsUiModel(
    val totalListeningTimeLabel: String,
    val completedSessions:       Int,
    val streakDays:              Int,
    val hasData:                 Boolean
)
