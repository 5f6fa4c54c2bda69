package resonance.walker

import resonance.walk.EdgeType
import resonance.walk.NodeRef
import resonance.walk.ResonanceGraph
import resonance.walk.ScoredWalk
import resonance.walk.WalkScoringContext

/** The best walks of up to [maxDepth] hops from [start] over [edgeTypes], with the default scoring. */
fun walkFrom(graph: ResonanceGraph, start: NodeRef, maxDepth: Int, edgeTypes: Set<EdgeType>): List<ScoredWalk> =
    graph.search(start, maxDepth, 8, edgeTypes, WalkScoringContext())
