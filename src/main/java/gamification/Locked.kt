package gamification

/** Achievement state for an achievement that is not unlocked yet, with a hint on the progress left. */
data class Locked(
    val achievementName: String,
    val achievementDescription: String,
    val progressHint: String
) : AnalyticsCollector()
