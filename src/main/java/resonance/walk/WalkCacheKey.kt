package resonance.walk

/**
 * Cache key for same-session walk deduplication.
 */
internal data class Key(
    val anchor: NodeRef,
    val maxDepth: Int,
    val topK: Int,
    val edgeFilter: Set<EdgeType>,
    val phaseBucket: Int,    // phaseFraction * 5 bucketed
    val gammaBits: Int       // gamma * 10 as int for precision-safe equality
)
