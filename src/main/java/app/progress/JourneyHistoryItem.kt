package app.progress

/**
 * A single journey history entry showing the journey name, date, duration, and XP earned.
 */
data class JourneyHistoryItem(
    val sessionId: Long,
    val journeyId: String,
    val journeyName: String,
    val durationLabel: String,
    val dateLabel: String,
    val wasCompleted: Boolean,
    val xpEarned: Int,
    val categoryEmoji: String,
    val ledgerSessionId: String?,
    val noveltyLabel: String?,
    val noveltyTier: String,
    val themeName: String?,
    val affirmationCount: Int,
    val engineFeatures: String
)
