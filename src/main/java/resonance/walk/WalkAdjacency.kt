package resonance.walk

import app.coherence.FragmentIndex
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Multi-type adjacency index for the Resonance Graph.
 * Indexes four edge types:
 *   TRANSITION — lexical overlap bridges
 *   RESONANCE — pre-computed resonance edges
 *   RESONANCE_KEYWORD — keyword tag intersection edges (computed on first access)
 *   GEM_CHAIN_STEP — gem chain steps
 *
 * neighbors(nodeRef, edgeTypes) returns filtered adjacency.
 */
class WalkAdjacency(
    private val transitionIndex: HashMap<String, List<EdgeRef>>,
    private val resonanceIndex: Map<String, List<EdgeRef>>,
    private val chainIndex: Map<String, List<EdgeRef>>,
    private val keywordSource: FragmentIndex?
) {
    /**
     * Volatile so that the unlocked read below sees a fully built map.
     */
    @Volatile
    private var keywordIndex: Map<String, List<EdgeRef>>? = null
    private val keywordIndexLock = Any()

    /**
     * Return all neighboring edges for a node, filtered by allowed edge types.
     * RESONANCE_KEYWORD edges are built lazily and cached.
     */
    fun neighbors(node: NodeRef, edgeTypes: Set<EdgeType>): List<EdgeRef> {
        // An empty filter returns before the keyword index is ever built.
        if (edgeTypes.isEmpty()) return emptyList()
        val result = ArrayList<EdgeRef>(8)
        // Edge types are appended in a fixed order (transition, resonance, keyword, gem chain),
        // and callers that read the first neighbor depend on that order.
        if (EdgeType.TRANSITION in edgeTypes) {
            transitionIndex[node.id]?.let { result.addAll(it) }
        }
        if (EdgeType.RESONANCE in edgeTypes) {
            val direct = resonanceIndex[node.id]
            if (direct != null) {
                result.addAll(direct)
            }
        }
        if (EdgeType.RESONANCE_KEYWORD in edgeTypes) {
            val kwMap = keywordIndex ?: synchronized(keywordIndexLock) {
                keywordIndex ?: run {
                    val src = keywordSource
                    // With no source an empty map is cached, so the build is never retried.
                    val built = if (src != null) buildKeywordIndex(src) else emptyMap()
                    keywordIndex = built
                    built
                }
            }
            val kw = kwMap[node.id]
            if (kw != null) {
                result.addAll(kw)
            }
        }
        if (EdgeType.GEM_CHAIN_STEP in edgeTypes) {
            chainIndex[node.id]?.let { result.addAll(it) }
        }
        return result
    }

    companion object {
        /**
         * Compute the full keyword co-occurrence index.
         * Runs once, O(N²) set intersections over all fragments.
         * Called on first keyword edge query.
         */
        private fun buildKeywordIndex(bundle: FragmentIndex): Map<String, List<EdgeRef>> {
            // Pre-extract keyword tag sets per fragment
            val fragmentKwTags = bundle.fragments.values
                .associate { meta -> meta.id to meta.keywordTokens.map { it.lowercase() }.toSet() }

            val fragIds = fragmentKwTags.keys.toList()

            val kwIndex = HashMap<String, List<EdgeRef>>(fragIds.size)

            for (i in fragIds.indices) {
                val fid = fragIds[i]
                val fTags = fragmentKwTags[fid]!!
                // Fragments with no tags get no entry.
                if (fTags.isEmpty()) continue

                val candidates = ArrayList<Pair<String, Float>>(8)
                for (j in fragIds.indices) {
                    if (i == j) continue
                    val tid = fragIds[j]
                    val tTags = fragmentKwTags[tid]!!
                    if (tTags.isEmpty()) continue

                    val intersection = fTags.count { it in tTags }
                    if (intersection == 0) continue

                    // Jaccard similarity of the two tag sets
                    val union = fTags.size + tTags.size - intersection
                    // Jaccard example: tags {a,b,c} and {b,c,d} share 2 of 4, giving weight 0.5.
                    // The value always lies in (0, 1].
                    val score = intersection.toFloat() / union.toFloat()
                    candidates.add(tid to score)
                }

                if (candidates.isEmpty()) continue
                // The sort is stable, so tied scores keep fragment order.
                candidates.sortByDescending { it.second }
                // Each fragment gets at most 8 edges. Because each side keeps its own top 8, an
                // edge A→B may exist without B→A.
                val topK = candidates.take(8)

                val fromNode = NodeRef(fid, ResonanceLevel.FRAGMENT)
                val edges = topK.map { (tid, score) ->
                    EdgeRef(
                        from = fromNode,
                        to = NodeRef(tid, ResonanceLevel.FRAGMENT),
                        type = EdgeType.RESONANCE_KEYWORD,
                        weight = score,
                        sharedWords = (fTags intersect fragmentKwTags[tid]!!)
                            .sorted()
                    )
                }
                // Fragments with no overlap stay absent, so neighbors adds nothing for them.
                kwIndex[fid] = edges
            }

            return kwIndex
        }
    }
}
