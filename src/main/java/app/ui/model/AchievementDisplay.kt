package app.ui.model

/**
 * Achievement display data.
 */
data class AchievementDisplay(
    val id: String,
    val name: String,
    val description: String,
    val xpReward: Int,
    val emoji: String,
)
