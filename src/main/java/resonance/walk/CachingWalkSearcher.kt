/*
 * Memoizes search results per instance, keyed on the query arguments plus coarse buckets of
 * phaseFraction and gamma, and counts hits and misses in telemetry. Other scoringContext fields,
 * such as personaDeficits, are not part of the key.
 */
package resonance.walk

import app.coherence.StatsBuilder

/**
 * A/B telemetry and same-session dedup.
 * Caching decorator around another searcher.
 */
class CachingWalkSearcher(
    private val delegate: ResonanceGraph,
    private val telemetry: StatsBuilder
) : ResonanceGraph {

    /**
     * Entries are never removed, so they last as long as this searcher.
     */
    private val cache = HashMap<Key, List<ScoredWalk>>()

    override fun search(
        anchor: NodeRef,
        maxDepth: Int,
        topK: Int,
        edgeFilter: Set<EdgeType>,
        scoringContext: WalkScoringContext
    ): List<ScoredWalk> {
        // Same-session dedup
        val key = Key(
            anchor = anchor,
            maxDepth = maxDepth,
            topK = topK,
            edgeFilter = edgeFilter,
            phaseBucket = (scoringContext.phaseFraction * 5f).toInt().coerceIn(0, 4),
            gammaBits = (scoringContext.gamma * 10f).toInt()
        )
        // Phase 0.85 gives bucket 4 and gamma 0.6 or 0.65 both give 6, so such queries share one
        // entry.
        val cached = cache[key]
        if (cached != null) {
            telemetry.hitCount++
            return cached
        }
        telemetry.missCount++

        // Delegate to inner searcher
        val results = delegate.search(anchor, maxDepth, topK, edgeFilter, scoringContext)
        // The delegate's list is stored and later returned as the same instance.
        cache[key] = results
        return results
    }
}
