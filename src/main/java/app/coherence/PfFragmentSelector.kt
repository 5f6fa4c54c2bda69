package app.coherence

import backup.BackupLambdas
import resonance.walk.ResonanceGraph

/**
 * The keyword fragment selector (log tag "PfFragmentSelector") that the subliminal engine places
 * keyword fragments from, through KeywordAnchorEngine.selector (SwitchingProvider binding 174):
 * the keyword index's fragments, the ids retired from selection, the compound overlay's resonance
 * pairs (the engine's affirmation pool) and the resonance graph.
 */
class PfFragmentSelector(
    val catalog: FragmentIndex,
    lambdas: BackupLambdas,
    val resonanceGraph: ResonanceGraph?,
    val retiredIds: Set<String>,
    val fragmentIndex: AffirmationGroup?,
) {
    /** The journey's fragment reservations, checked against each fragment's scheduling block. */
    val scheduler = FragmentScheduler()
}

/**
 * Keeps one journey's keyword fragment uses: a fragment is schedulable while it has fewer uses than
 * its maxPerJourney and none within spacingMinCycles cycles of the asked one.
 */
class FragmentScheduler {
    private val usesById = HashMap<String, MutableList<Int>>()

    fun canSchedule(fragment: PfFragment, cycle: Int, positionMs: Int): Boolean {
        val uses = usesById[fragment.id] ?: return fragment.scheduling.maxPerJourney > 0
        if (uses.size >= fragment.scheduling.maxPerJourney) return false
        return uses.none { kotlin.math.abs(it - cycle) < fragment.scheduling.spacingMinCycles }
    }

    /** How many times the fragment was reserved in this journey. */
    fun useCount(fragmentId: String): Int = usesById[fragmentId]?.size ?: 0

    fun reserve(cycle: Int, positionMs: Int, fragmentId: String) {
        usesById.getOrPut(fragmentId) { ArrayList() }.add(cycle)
    }
}
