package app.ui.model

/**
 * UI model for a recent journey session.
 */
data class RecentJourneyUiModel(
    val sessionId: Long,
    val journeyId: String,
    val categoryEmoji: String = "🎵",
    val voiceName: String,
    val durationLabel: String,
    val xpEarned: Int,
    val dateLabel: String,
    val wasCompleted: Boolean,
)
