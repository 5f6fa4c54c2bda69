package resonance.walk

import app.coherence.StatsBuilder
import kotlin.math.exp
import kotlin.math.ln

/**
 * Scored beam walk — finds deep cross-register pathways.
 *
 * Expands ALL neighbors from beam frontier (not just top-score).
 * γ is the per-hop geometric decay applied to edge weights.
 */
class BeamWalkSearcher(
    private val adjacency: WalkAdjacency,
    private val telemetry: StatsBuilder
) : ResonanceGraph {

    /**
     * Returns at most topK walks from anchor. Every walk starts with a TRANSITION edge, and when
     * maxDepth is above 1 the result can mix walks of any length from 1 to maxDepth.
     */
    override fun search(
        anchor: NodeRef,
        maxDepth: Int,
        topK: Int,
        edgeFilter: Set<EdgeType>,
        scoringContext: WalkScoringContext
    ): List<ScoredWalk> {
        // Throws IllegalArgumentException when maxDepth or topK is below 1.
        require(maxDepth >= 1) { "maxDepth must be >= 1, got $maxDepth" }
        require(topK >= 1) { "topK must be >= 1, got $topK" }

        // Track session count
        telemetry.sessionCount++

        val startNanos = System.nanoTime()
        val gamma = scoringContext.gamma

        // Build emergence context once — reused across all scoring calls
        val phaseFraction = scoringContext.phaseFraction
        val emergenceNodeIds = scoringContext.emergenceNodeIds
        val emergenceDeficit = scoringContext.emergenceDeficit
        // The boost needs all three conditions: phase at least 0.8, a positive deficit, and at
        // least one target id.
        val emergenceBoostActive = phaseFraction >= 0.8f && emergenceDeficit > 0f && emergenceNodeIds.isNotEmpty()
        val emergenceMultiplier = 1.0f + emergenceDeficit * 0.5f  // e.g. 1.18x when deficit=0.36

        // Persona weights: deficit amplifies edges to under-represented personas
        val personaDeficits = scoringContext.personaDeficits

        // First hop: ONLY natural bridges (TRANSITION edges)
        // Structural edges (keyword, gem chain) enter at depth 2+
        val firstHops = adjacency.neighbors(anchor, edgeFilter)
            .asSequence()
            .filter { it.type == EdgeType.TRANSITION }
            .map { edge ->
                val w = edgeWeight(personaDeficits, emergenceBoostActive, emergenceNodeIds, emergenceMultiplier, edge)
                ScoredWalk(listOf(edge), w)
            }
            .toList()

        // With maxDepth 1 no extension runs, and the bridge and gem chain telemetry stay
        // unchanged.
        val bridgeOnly = maxDepth == 1

        val allWalks = if (bridgeOnly) {
            when {
                // Non-interactive callers keep the unsorted neighbor order.
                personaDeficits.isEmpty() && !emergenceBoostActive ->
                    firstHops.take(topK)
                // Boosted single-hop paths are ranked by their weighted score.
                else -> firstHops.sortedByDescending { it.score }
                    .take(topK)
            }
        } else {
            // Expand ALL neighbors from EVERY first-hop walk (not just best)
            val frontier = ArrayList<ScoredWalk>(topK)
            // One-hop walks remain candidates, so they compete with deeper walks for the topK
            // slots.
            frontier.addAll(firstHops)

            for (step in firstHops) {
                // The first hop is already taken, so only maxDepth - 1 hops remain.
                extendWalks(step, maxDepth - 1, edgeFilter, gamma, frontier, topK, scoringContext.currentCycle, personaDeficits, emergenceBoostActive, emergenceNodeIds, emergenceMultiplier)
            }

            // Keep the topK best-scoring walks
            val best = frontier.sortedByDescending { it.score }.take(topK)

            // Track the longest path and the gem chain steps taken
            val longest = best.maxOfOrNull { it.path.size } ?: 0
            // bridgeCount only ever rises, so it holds the longest returned path across all
            // searches using this telemetry.
            if (longest > telemetry.bridgeCount) telemetry.bridgeCount = longest
            for (walk in best) {
                for (edge in walk.path) {
                    if (edge.type == EdgeType.GEM_CHAIN_STEP) {
                        // Every gem chain edge in every returned walk is counted, so an edge
                        // shared by several walks is counted once per walk.
                        val idx = edge.sharedWords.firstOrNull()
                        telemetry.entryZoneCycles++
                        if (idx != null) telemetry.alignedIndices.add(idx)
                    }
                }
            }

            best
        }

        val elapsed = (System.nanoTime() - startNanos) / 1000
        telemetry.latenciesMicros.add(elapsed)

        return allWalks
    }

    /**
     * Compute final edge weight with β (emergence boost) and persona deficit scoring.
     * Persona deficit amplifies edges to under-represented personas.
     */
    private fun edgeWeight(
        personaDeficits: Map<String, Float>,
        emergenceBoostActive: Boolean,
        emergenceNodeIds: Set<String>,
        emergenceMultiplier: Float,
        edge: EdgeRef
    ): Float {
        var w = edge.weight

        // Persona deficit scoring: amplify edges TO under-represented persona nodes
        if (personaDeficits.isNotEmpty()) {
            val node = edge.to
            val personaTag = node.id
            val deficit = personaDeficits[personaTag]
            if (deficit != null) {
                w *= (1f + deficit)  // 33% deficit → 1.33x weight for that persona's paths
            }
        }

        // β emergence boost
        if (emergenceBoostActive && edge.type == EdgeType.TRANSITION) {
            // Both factors stack. Weight 0.5, deficit 0.2 and multiplier 1.18 give 0.5 × 1.2 ×
            // 1.18 ≈ 0.708.
            if (edge.to.id in emergenceNodeIds) {
                w *= emergenceMultiplier
            }
        }

        return w
    }

    /**
     * Extend beam recursively from each frontier step.
     */
    private fun extendWalks(
        step: ScoredWalk,
        remainingDepth: Int,
        edgeFilter: Set<EdgeType>,
        gamma: Float,
        allWalks: MutableList<ScoredWalk>,
        topK: Int,
        currentCycle: Int,
        personaDeficits: Map<String, Float>,
        emergenceBoostActive: Boolean,
        emergenceNodeIds: Set<String>,
        emergenceMultiplier: Float
    ) {
        if (remainingDepth == 0) return

        // A path always holds at least one edge, so last() does not throw.
        val currentNode = step.path.last().to
        val neighbors = adjacency.neighbors(currentNode, edgeFilter)
        if (neighbors.isEmpty()) return

        // Pruning threshold: sort ALL walks, take Nth-best score
        val minScore = if (allWalks.size >= topK) {
            // The cutoff is the topK-th best score among all walks collected so far.
            allWalks.sortedByDescending { it.score }.take(topK).last().score
        } else {
            Float.NEGATIVE_INFINITY
        }

        // Weight bound for the geometric-decay estimate:
        // the best raw weight, or the best boosted weight
        val bestWeight = if (personaDeficits.isEmpty() && !emergenceBoostActive) {
            neighbors.maxOf { it.weight }
        } else {
            neighbors.map { edgeWeight(personaDeficits, emergenceBoostActive, emergenceNodeIds, emergenceMultiplier, it) }.max()
        }

        // Geometric decay: γ^k
        var decayK = 1f
        var optimisticScore = step.score
        // Example: gamma 0.6, two hops left, bestWeight 1 and score 0.5 give 0.5 + 0.6 + 0.36 =
        // 1.46.
        for (k in 0 until remainingDepth) {
            decayK *= gamma
            optimisticScore = decayK * bestWeight + optimisticScore
        }

        // A branch whose estimate only equals the cutoff is pruned too, since it cannot rank above
        // it.
        if (optimisticScore <= minScore) return

        for (neighbor in neighbors) {
            // Cycle prevention: no previously visited nodes
            val visited = step.path.any { it.from == neighbor.to } ||
                step.path.last().from == neighbor.to
            if (visited) continue

            // This is gamma raised to the current path length, so with gamma 0.6 a second hop is
            // scaled by 0.6 and a third by 0.36. A negative gamma makes ln return NaN.
            val decay = exp(step.path.size * ln(gamma))
            // Apply persona deficit + emergence boost to edge weight
            val effectiveWeight = if (personaDeficits.isEmpty() && !emergenceBoostActive) {
                neighbor.weight
            } else {
                edgeWeight(personaDeficits, emergenceBoostActive, emergenceNodeIds, emergenceMultiplier, neighbor)
            }
            val pathScore = decay * effectiveWeight + step.score

            // path + neighbor builds a new list, so sibling branches never share or alter each
            // other's path.
            val extended = ScoredWalk(step.path + neighbor, pathScore)
            // Every extension is kept here; trimming to topK happens only in search.
            allWalks.add(extended)
            extendWalks(extended, remainingDepth - 1, edgeFilter, gamma, allWalks, topK, currentCycle, personaDeficits, emergenceBoostActive, emergenceNodeIds, emergenceMultiplier)
        }
    }
}
