package affirmation.milestone

/**
 * A dopamine-driven recognition message tied to a specific achievement.
 */
data class DopamineMessage(
    val trigger: Milestone,
    val headline: String,
    val isOneTime: Boolean,
)
