/*
 * Turns every entry of AchievementRegistry.all into a map from achievement id to an
 * AnalyticsCollector state. buildAchievementStates maps each id straight to Unlocked.
 * buildStatesFromProgress instead checks each achievement's type key against the progress's
 * unlocked keys. When the key is missing, it builds a Locked state whose hint comes from listening
 * time or a streak count.
 */
package gamification

// ── Achievement State Mapper ─────────────────────────────────────────

/** Builds the state shown for each registered achievement. */
class AchievementStateMapper(
    gamificationService: JourneyGamificationRepository,
    recordingGamificationService: MilestoneUnlockRepository
) {
    suspend fun buildAchievementStates(): Map<AchievementId, AnalyticsCollector> {
        // Every achievement is currently reported as unlocked.
        val metadata = AchievementRegistry.all
        // If two registry entries share an id, associate keeps the state of the last one.
        return metadata.associate { meta ->
            val id = meta.id
            id to Unlocked
        }
    }

    /** Maps each achievement to Unlocked or to Locked with a hint built from the given progress. */
    private fun buildStatesFromProgress(progress: AchievementProgress): Map<AchievementId, AnalyticsCollector> {
        val metadata = AchievementRegistry.all
        return metadata.associate { meta ->
            val id = meta.id
            // Unlocking is matched on the type's key, not on the achievement id.
            val state = if (meta.type.key in progress.unlockedKeys) {
                Unlocked
            } else {
                val type = meta.type
                // This when has no else branch, so as an expression it must cover every
                // AchievementType, and a new type needs its own hint here.
                val hint = when (type) {
                    AchievementType.FIRST_SESSION -> "Complete your first journey session"
                    AchievementType.LISTEN_ONE_HOUR -> {
                        // For example, 1,800,000 ms gives 30 minutes and the hint "Listen for 30
                        // more minutes (30/60 min)".
                        val minutes = progress.totalListeningMs / 60000
                        "Listen for ${60 - minutes} more minutes ($minutes/60 min)"
                    }
                    AchievementType.LISTEN_TEN_HOURS -> {
                        // For example, 7,200,000 ms gives 2 hours and the hint "Listen for 8 more
                        // hours (2/10 hr)".
                        val hours = progress.totalListeningMs / 3600000
                        "Listen for ${10 - hours} more hours ($hours/10 hr)"
                    }
                    AchievementType.STREAK_7_DAYS -> "Build a ${progress.listeningStreakDays}/7 day listening streak"
                    AchievementType.STREAK_30_DAYS -> "Build a ${progress.listeningStreakDays}/30 day listening streak"
                    AchievementType.COMPLETION_7_DAYS -> "Complete \u226580% for ${progress.completionStreakDays}/7 consecutive days"
                    AchievementType.COMPLETION_30_DAYS -> "Complete \u226580% for ${progress.completionStreakDays}/30 consecutive days"
                }
                // The name and description come from the achievement type, and only the hint
                // depends on progress.
                Locked(type.title, type.description, hint)
            }
            id to state
        }
    }
}
