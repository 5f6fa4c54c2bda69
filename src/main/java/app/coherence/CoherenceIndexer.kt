/*
 * Wraps compiled coherence data and builds two structures on first access: a duplicate-text index
 * and a walk graph for beam search. The graph merges three edge kinds keyed by source id: scored
 * transitions, resonance links from affirmations to fragments when a fragment group is supplied,
 * and gem-chain steps. Reading the searcher forces the graph to be built, and the graph is then
 * passed with the telemetry builder into the searcher.
 */
package app.coherence

import app.text.normalizeKey
import resonance.walk.BeamWalkSearcher
import resonance.walk.EdgeRef
import resonance.walk.EdgeType
import resonance.walk.NodeRef
import resonance.walk.ResonanceLevel
import resonance.walk.WalkAdjacency

/** Lazily built indexes over compiled [CoherenceData]. */
class CoherenceIndex(
    val data: CoherenceData,
    private val fragmentCoherence: AffirmationGroup?,
    private val fragmentIndex: FragmentIndex,
    private val telemetry: StatsBuilder
) {
    /** Normalized texts shared by more than one affirmation, mapped to their ids. */
    val byText: Map<String, List<String>> by lazy {
        // Insertion order is kept, so ids in each list follow the iteration order of the
        // affirmations map.
        val m = LinkedHashMap<String, MutableList<String>>()
        for ((id, a) in data.affirmations) {
            val key = normalizeKey(a.text)
            m.getOrPut(key) { mutableListOf() }.add(id)
        }
        // Only keys with two or more ids survive: if two affirmations normalize to the same key
        // they yield one entry holding both ids, while unique texts are dropped.
        m.entries.filter { it.value.size > 1 }.associate { (k, v) -> k to v.toList() }
    }

    /** Walk edges built from transitions, resonance pairs and hidden gem chains. */
    val adjacency: WalkAdjacency by lazy {
        // Each transition becomes a conscious-to-conscious edge whose weight is the transition
        // score, with no shared words.
        val transitionEdges = HashMap<String, List<EdgeRef>>(data.transitions.size)
        for ((key, transitions) in data.transitions) {
            val from = NodeRef(key, ResonanceLevel.CONSCIOUS)
            transitionEdges[key] = transitions.map {
                EdgeRef(
                    from,
                    NodeRef(it.targetId, ResonanceLevel.CONSCIOUS),
                    EdgeType.TRANSITION,
                    it.score,
                    emptyList()
                )
            }
        }

        // Without a fragment group the graph has no resonance edges at all.
        val resonanceEdges: Map<String, List<EdgeRef>> = if (fragmentCoherence != null) {
            val pairsByKey = fragmentCoherence.resonancePairs
            val edges = HashMap<String, List<EdgeRef>>(pairsByKey.size)
            for ((key, pairs) in pairsByKey) {
                if (pairs.isNotEmpty()) {
                    val from = NodeRef(key, ResonanceLevel.CONSCIOUS)
                    // Empty pair lists add no key, and each key's edges are ordered deepest
                    // resonance first, with the depth as the edge weight.
                    edges[key] = pairs.sortedWith(compareByDescending { it.resonanceDepth }).map {
                        EdgeRef(
                            from,
                            NodeRef(it.fragmentId, ResonanceLevel.FRAGMENT),
                            EdgeType.RESONANCE,
                            it.resonanceDepth,
                            it.sharedWords
                        )
                    }
                }
            }
            edges
        } else {
            emptyMap()
        }

        // Each consecutive pair of distinct chain steps is linked in both directions.
        val chainEdges = HashMap<String, ArrayList<EdgeRef>>()
        for (chain in data.hiddenGemChains) {
            val steps = chain.steps
            // Chains with zero or one step give an empty range and add no edges.
            for (index in 0 until steps.size - 1) {
                val fromId = steps[index].affirmationId
                val next = steps[index + 1]
                val toId = next.affirmationId
                // Consecutive steps with the same id would form a self-loop, so they are skipped.
                if (fromId != toId) {
                    val from = NodeRef(fromId, ResonanceLevel.CONSCIOUS)
                    val to = NodeRef(toId, ResonanceLevel.CONSCIOUS)
                    val bridge = next.bridgeWord
                    // The bridge word of the later step is split into lines and attached to both
                    // directions; a null bridge gives no words.
                    val words = bridge?.lines() ?: emptyList()
                    chainEdges.getOrPut(fromId) { ArrayList(4) }
                        .add(EdgeRef(from, to, EdgeType.GEM_CHAIN_STEP, 1.0f, words))
                    chainEdges.getOrPut(toId) { ArrayList(4) }
                        .add(EdgeRef(to, from, EdgeType.GEM_CHAIN_STEP, 1.0f, words))
                }
            }
        }
        // Every chain edge weighs 1.0f and the sort is stable, so each list keeps its insertion
        // order.
        val sortedChainEdges = chainEdges.mapValues { it.value.sortedWith(compareByDescending { it.weight }) }

        WalkAdjacency(transitionEdges, resonanceEdges, sortedChainEdges, fragmentIndex)
    }

    val searcher: BeamWalkSearcher by lazy {
        BeamWalkSearcher(adjacency, telemetry)
    }
}
