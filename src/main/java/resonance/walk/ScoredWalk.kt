package resonance.walk

/**
 * A complete bridge path scored through the walk.
 */
data class ScoredWalk(
    val path: List<EdgeRef>,     // the walk sequence (one hop = one EdgeRef)
    val score: Float             // cumulative geometric-decay score
)
