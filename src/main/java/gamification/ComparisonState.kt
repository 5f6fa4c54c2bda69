package gamification

/**
 * Immutable representation of A/B comparison state.
 */
data class ComparisonState(
    val isActive: Boolean = false,
    val mode: ComparisonMode = ComparisonMode.SEQUENTIAL,
    val currentSource: ComparisonSource = ComparisonSource.NONE,
    val userDurationMs: Long = 0L,
    val referenceDurationMs: Long = 0L,
    val switchCount: Int = 0,
    val selfRating: Int? = null,
    val hasComparedBoth: Boolean = false
)
