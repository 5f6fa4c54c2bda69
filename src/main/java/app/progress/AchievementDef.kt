/*
 * Holds one achievement's display data: identity, earned flag, fractional progress and its label.
 */
package app.progress

data class AchievementDef(
    val id: String,
    val name: String,
    val emoji: String,
    val earned: Boolean,
    val progress: Float,
    val progressLabel: String,
)
