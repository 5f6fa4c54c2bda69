/*
 * Gathers the progress UI's state into one immutable snapshot, grouped as stat cards, calendar and
 * weekly-chart paging, ledger-based insights, content coverage, circadian info and streak and
 * achievement data.
 */
package app.progress

import app.challenge.ChallengeScorecard
import app.circadian.CircadianDisplayInfo
import app.progress.sync.WeekDay

/**
 * The defaults describe the state before anything loads: isLoading is true, hasData is false,
 * lists are empty, counters and ratios are zero and optional values are null. The calendar and the
 * weekly chart page independently, each with its own week offset starting at 0 and a pair of flags
 * telling whether older or newer weeks can be reached. Ratio and progress values are kept as
 * Floats, apart from their text labels.
 */
data class ProgressUiState(
    val isLoading: Boolean = true,
    val statCards: List<StatCard> = emptyList(),
    val calendarDays: List<WeekDay> = emptyList(),
    val calendarWeekOffset: Int = 0,
    val canGoToOlderCalendar: Boolean = false,
    val canGoToNewerCalendar: Boolean = false,
    val challengeScorecard: ChallengeScorecard? = null,
    val instantPlayTimeMs: Long = 0L,
    val weeklyData: List<DayListeningData> = emptyList(),
    val weeklyWeekOffset: Int = 0,
    val weeklyWeekLabel: String = "",
    val canGoToOlderWeek: Boolean = false,
    val canGoToNewerWeek: Boolean = false,
    val recentActivity: List<ActivityItem> = emptyList(),
    val hasData: Boolean = false,
    val errorMessage: String? = null,

    // Composite Insight inputs
    val hasLedgerData: Boolean = false,
    val topAffirmations: List<TopAffirmationItem> = emptyList(),
    val phaseCompletion: List<PhaseCompletionItem> = emptyList(),
    val uniqueAffirmations: Int = 0,
    val journeyHistory: List<JourneyHistoryItem> = emptyList(),

    // Content Coverage section
    val libraryCoverageRatio: Float = 0f,
    val libraryCoverageLabel: String = "",
    val engagementMessage: String? = null,
    val completionRatePercent: Int = 0,
    val themeCoverage: List<ThemeCoverageItem> = emptyList(),

    // Circadian tracking
    val circadianDisplayInfo: CircadianDisplayInfo? = null,

    // Streak & Cadence Engine
    val streakBreakdownLabel: String? = null,
    val earnedAchievements: List<ProgressAchievement> = emptyList(),
    val nextAchievement: ProgressAchievement? = null,
    val listeningMilestoneLabel: String? = null,
    val listeningMilestoneProgress: Float = 0f,
    val nextMilestoneLabel: String? = null
)
