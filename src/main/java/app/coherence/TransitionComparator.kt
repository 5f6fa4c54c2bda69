/*
 * Orders transitions so the target with the highest effective score comes first, for sorting
 * candidate moves out of sourceChip. Each comparison recomputes both scores from scratch,
 * combining freshness, compound affinity, CoherenceEngine's candidate score and modifier,
 * per-target boosts, a lookahead bonus and a compound weight; nothing is cached between calls. The
 * lookahead map is read through its holder at every comparison, so whichever map the holder points
 * to at that moment is the one used.
 */
package app.coherence

import kotlin.jvm.internal.Ref

class TransitionComparator(
    private val freshness: Map<String, Float>,
    private val engine: CoherenceEngine,
    private val lookaheadHolder: Ref.ObjectRef<Map<String, Float>>,
    private val sourceChip: String,
    private val compoundWeights: Map<String, Float>,
    private val activeChips: Set<String>,
    private val candidates: Set<String>,
    private val weightsPlusCandidates: Float,
    private val weights: Map<String, Float>,
    private val pairWeights: Map<String, Float>,
    private val partnerHint: Set<String>,
    private val states: LinkedHashMap<String, Chip_state>,
    private val phaseMap: Map<String, Uns>,
    private val currentPhase: String,
    private val cycle: Int,
    private val rng: Priority,
    private val effectiveBlend: Boolean,
    private val strParam: Boolean,
    private val nowMs: Float,
    private val boosts: Map<String, Float>
) : Comparator<Transition> {
    /**
     * Scores o2 then o1 the same way: w = weightOf × (modifier × base score × freshness × (1 +
     * affinity) × candidate score), then s = (w + lookahead) × compound weight. Missing freshness
     * and compound weight count as 1 and missing lookahead as 0. For example, base 0.5, freshness
     * 0.8, affinity 0.25, candidate and modifier 1 and weightOf 2 give w = 1.0; a lookahead of 0.2
     * then makes s = 1.2.
     */
    override fun compare(o1: Transition, o2: Transition): Int {
        val f2 = freshness[o2.targetId] ?: 1.0f
        val boost2 = CompoundCoherenceLoader.getAffinity(engine.profile, o2.targetId)
        val comp2 = 1.0f + boost2
        val candidate2 = CoherenceEngine.scoreCandidate(
            engine,
            activeChips,
            candidates,
            weightsPlusCandidates,
            weights,
            pairWeights,
            partnerHint,
            states,
            phaseMap,
            currentPhase,
            cycle,
            rng,
            o2.targetId
        )
        val note2 = CoherenceEngine.applyModifier(effectiveBlend, engine, strParam, nowMs, o2.targetId)
        val w2 = CoherenceEngine.weightOf(o2.targetId, boosts) * (note2 * o2.score * f2 * comp2 * candidate2)
        val lookahead2 = lookaheadHolder.element[o2.targetId] ?: 0.0f
        // Logs only transitions that a positive compound affinity or a candidate score above 1 has
        // lifted, keeping the others out of the log.
        if (boost2 > 0f || candidate2 > 1f) {
            Logger2.log(
                "CoherenceEngine",
                "[CE3_COMPOUND] transition ${sourceChip}->${o2.targetId} base=${o2.score} freshness=$f2 boost=$boost2 compound=$comp2 candidateBoost=$candidate2 effective=$w2 lookahead=$lookahead2"
            )
        }
        val s2 = (w2 + lookahead2) * (compoundWeights[o2.targetId] ?: 1.0f)

        val f1 = freshness[o1.targetId] ?: 1.0f
        val boost1 = CompoundCoherenceLoader.getAffinity(engine.profile, o1.targetId)
        val comp1 = 1.0f + boost1
        val candidate1 = CoherenceEngine.scoreCandidate(
            engine,
            activeChips,
            candidates,
            weightsPlusCandidates,
            weights,
            pairWeights,
            partnerHint,
            states,
            phaseMap,
            currentPhase,
            cycle,
            rng,
            o1.targetId
        )
        val note1 = CoherenceEngine.applyModifier(effectiveBlend, engine, strParam, nowMs, o1.targetId)
        val w1 = CoherenceEngine.weightOf(o1.targetId, boosts) * (note1 * o1.score * f1 * comp1 * candidate1)
        val lookahead1 = lookaheadHolder.element[o1.targetId] ?: 0.0f
        if (boost1 > 0f || candidate1 > 1f) {
            Logger2.log(
                "CoherenceEngine",
                "[CE3_COMPOUND] transition ${sourceChip}->${o1.targetId} base=${o1.score} freshness=$f1 boost=$boost1 compound=$comp1 candidateBoost=$candidate1 effective=$w1 lookahead=$lookahead1"
            )
        }
        val s1 = (w1 + lookahead1) * (compoundWeights[o1.targetId] ?: 1.0f)

        // Higher effective score sorts first.
        return s2.compareTo(s1)
    }
}
