/*
 * Carries the outcome of one gamification update: XP earned, level, whether it rose, both streaks
 * and new unlocks.
 */
package gamification

/**
 * Result of a gamification update.
 */
data class GamificationUpdate(
    val xpEarned: Int,
    val newLevel: Int,
    val leveledUp: Boolean,
    val partialStreak: Int,
    val fullStreak: Int,
    val newlyUnlocked: List<AchievementId>
) {
    companion object {
        /**
         * Means no change: no XP, level 1, zero streaks, nothing unlocked.
         */
        val EMPTY = GamificationUpdate(
            xpEarned = 0,
            newLevel = 1,
            leveledUp = false,
            newlyUnlocked = emptyList(),
            partialStreak = 0,
            fullStreak = 0
        )
    }
}
