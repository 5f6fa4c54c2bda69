package gamification

/**
 * Snapshot inmutable del estado de gamificación de Journey.
 */
data class JourneyGamificationStats(
    val totalListeningMs: Long,
    val partialStreakDays: Int,
    val fullStreakDays: Int,
    val level: Int,
    val experiencePoints: Int,
    val unlockedJourneyAchievements: List<String>,
    val hasData: Boolean
)
