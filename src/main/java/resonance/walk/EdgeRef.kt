package resonance.walk

/**
 * A directed edge in the Resonance Graph.
 * Carries rationale for explainability (shared keywords, words, etc).
 */
data class EdgeRef(
    val from: NodeRef,
    val to: NodeRef,
    val type: EdgeType,
    val weight: Float,
    val sharedWords: List<String> = emptyList()
)
