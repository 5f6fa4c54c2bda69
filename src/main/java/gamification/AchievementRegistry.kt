package gamification

/** One registered achievement: its id and its kind. */
data class AchievementMetadata(val id: AchievementId, val type: AchievementType)

/**
 * The registered journey achievements, one for each [AchievementId], with the kind whose threshold
 * [JourneyGamificationRepository] awards it at (1 and 60 and 600 minutes, 7 and 30 days).
 */
object AchievementRegistry {
    val all: List<AchievementMetadata> = listOf(
        AchievementMetadata(AchievementId.EXPLORER, AchievementType.FIRST_SESSION),
        AchievementMetadata(AchievementId.COMMITTED_LISTENER, AchievementType.LISTEN_ONE_HOUR),
        AchievementMetadata(AchievementId.DEEP_LISTENER, AchievementType.LISTEN_TEN_HOURS),
        AchievementMetadata(AchievementId.JOURNEY_DEVOTEE, AchievementType.STREAK_7_DAYS),
        AchievementMetadata(AchievementId.JOURNEY_MASTER, AchievementType.STREAK_30_DAYS),
    )
}
