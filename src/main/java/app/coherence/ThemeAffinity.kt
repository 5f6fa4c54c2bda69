package app.coherence

/**
 * ThemeAffinity — a theme and its affinity score.
 */
data class ThemeAffinity(
    val theme: String,
    val score: Float
)
