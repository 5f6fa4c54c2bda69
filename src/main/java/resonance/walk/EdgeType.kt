package resonance.walk

/** The kinds of edge in the Resonance Graph (see WalkAdjacency). */
enum class EdgeType {
    TRANSITION,
    RESONANCE,
    RESONANCE_KEYWORD,
    GEM_CHAIN_STEP
}
