package app.insights

/**
 * Per-theme engagement profile.
 */
data class ThemeCompletionProfile(
    val theme: String,
    val totalSessions: Int,
    val completedSessions: Int,
    val completionRate: Float,
    val avgListenPercent: Float,
    val medianDurationMinutes: Int,
    val isAbandonmentRisk: Boolean
)
