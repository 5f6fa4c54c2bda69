package app.insights

// ─── Data Classes ───────────────────────────────────────────────────────────

/**
 * Summary of engagement patterns from journey history.
 */
data class EngagementSummary(
    val totalSessions: Int,
    val overallCompletionRate: Float,
    val avgListenPercent: Float,
    val themeProfiles: List<ThemeCompletionProfile>,
    val abandonedThemes: List<String>,
    val favoriteTheme: String?,
    val summaryMessage: String
)
