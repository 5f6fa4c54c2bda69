package gamification

/**
 * The journey achievements that [JourneyGamificationRepository] awards from the total listening
 * time and the listening streak; [key] is what the user's progress stores among its unlocked
 * achievements, and [xpReward] the experience points the unlock adds.
 */
enum class AchievementId(val xpReward: Int) {
    EXPLORER(10),
    COMMITTED_LISTENER(25),
    DEEP_LISTENER(100),
    JOURNEY_DEVOTEE(50),
    JOURNEY_MASTER(200);

    val key: String get() = "JOURNEY_$name"

    companion object {
        /** The stored keys of every journey achievement. */
        val ALL_KEYS: Set<String> = entries.map { it.key }.toSet()
    }
}
