package app.coherence

/**
 * A fragment paired with its computed score.
 */
data class ScoredFragment(
    val fragment: PfFragment,
    val score: Float
)
