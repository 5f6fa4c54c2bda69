/*
 * Orders affirmation ids by a composite score computed inside each comparison. The score is the
 * penalty weight times freshness (1.0 when absent) times one plus the profile affinity times the
 * engine's candidate score, plus any pair bonus (0 when absent). Scores are not cached, so each
 * comparison runs both scoring calls again for both ids. An id with a positive affinity or a
 * candidate score above 1 is logged each time it is scored.
 */
package app.coherence

import app.logging.AppLogger

class PoolScoreComparator(
    val freshnessByAffirmation: Map<String, Float>,
    val boostIndex: CoherenceEngine,
    val pairBonuses: LinkedHashMap<String, Float>,
    val pool: Set<String>,
    val tierSet: Set<String>,
    val candidateWeight: Float,
    val zoneMap: Map<String, Any?>,
    val tierMap: Map<String, Any?>,
    val phaseSet: Set<String>,
    val pairBoosts: LinkedHashMap<String, Any?>,
    val clusterMap: Map<String, Any?>,
    val zoneKey: String,
    val circuit: Int,
    val phase: Priority,
    val penalties: Map<String, Any?>
) : Comparator<String?> {
    // Orders by descending score: the second argument is scored first and compared against the first.
    override fun compare(
        o1: String?,
        o2: String?
    ): Int {
        val af2 = freshnessByAffirmation[o2] ?: 1.0f
        // Ids must be non-null; the !! assertion throws NullPointerException for a null id before
        // any scoring.
        val boost2 = CompoundCoherenceLoader.getAffinity(boostIndex.profile, o2!!)
        val affBoost2 = boost2 + 1.0f
        val candidateBoost2 = boostIndex.scoreCandidate(
            pool,
            tierSet,
            candidateWeight,
            zoneMap,
            tierMap,
            phaseSet,
            pairBoosts,
            clusterMap,
            zoneKey,
            circuit,
            phase,
            o2
        )
        // Example: weight 1, freshness 0.5, affinity 0.2, candidate 1.5 and bonus 0.1 give 1 ×
        // (0.5 × 1.2 × 1.5) + 0.1 = 1.0.
        val finalScore2 = CoherenceEngine.weightOf(o2, penalties) * (af2 * affBoost2 * candidateBoost2) + pairBonuses.getOrDefault(o2, 0.0f)
        if (boost2 > 0.0f || candidateBoost2 > 1.0f) {
            val msg = "[CE3_COMPOUND] pool_sort id=" + o2 + " freshness=" + af2 + " boost=" + boost2 + " compound=" + affBoost2 +
                " candidateBoost=" + candidateBoost2 + " score=" + finalScore2
            AppLogger.log("CoherenceEngine", msg)
        }
        val af1 = freshnessByAffirmation[o1] ?: 1.0f
        val boost1 = CompoundCoherenceLoader.getAffinity(boostIndex.profile, o1!!)
        val affBoost1 = boost1 + 1.0f
        val candidateBoost1 = boostIndex.scoreCandidate(
            pool,
            tierSet,
            candidateWeight,
            zoneMap,
            tierMap,
            phaseSet,
            pairBoosts,
            clusterMap,
            zoneKey,
            circuit,
            phase,
            o1
        )
        val finalScore1 = CoherenceEngine.weightOf(o1, penalties) * (af1 * affBoost1 * candidateBoost1) + pairBonuses.getOrDefault(o1, 0.0f)
        if (boost1 > 0.0f || candidateBoost1 > 1.0f) {
            val msg = "[CE3_COMPOUND] pool_sort id=" + o1 + " freshness=" + af1 + " boost=" + boost1 + " compound=" + affBoost1 +
                " candidateBoost=" + candidateBoost1 + " score=" + finalScore1
            AppLogger.log("CoherenceEngine", msg)
        }
        // Equal scores return 0, so a stable sort leaves tied ids in their incoming order.
        return compareValues(finalScore2, finalScore1)
    }
}
