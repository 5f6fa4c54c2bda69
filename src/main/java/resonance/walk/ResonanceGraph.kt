package resonance.walk

/** Searches scored walks from an anchor node; BeamWalkSearcher does it, CachingWalkSearcher caches it. */
interface ResonanceGraph {
    fun search(
        anchor: NodeRef,
        maxDepth: Int,
        topK: Int,
        edgeFilter: Set<EdgeType>,
        scoringContext: WalkScoringContext
    ): List<ScoredWalk>
}
