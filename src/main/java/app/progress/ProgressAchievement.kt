package app.progress

/** Represents a single achievement entry. */
data class ProgressAchievement(
    val id: String,
    val name: String,
    val emoji: String,
    val earned: Boolean = true,
    val progress: Float = 0f,
    val progressLabel: String = ""
)
