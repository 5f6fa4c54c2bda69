package gamification

/** The user's progress that the achievement hints are built from. */
data class AchievementProgress(
    val unlockedKeys: Set<String>,
    val totalListeningMs: Long,
    val listeningStreakDays: Int,
    val completionStreakDays: Int,
)
