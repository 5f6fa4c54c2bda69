/*
 * Builds a new coherence index from an existing one plus a delta, and lists segment ids that a
 * supplied predicate rejects. applyDelta copies the affirmation, transition and theme-pool maps,
 * applies additions before removals, and keeps at most eight transitions per source. It then
 * removes every transition that points at a removed id and tags the version with a delta suffix.
 * collectUnfilteredIds gathers the four segment ids of every affirmation, removes duplicates and
 * keeps only ids for which the filter returns false.
 */
package app.coherence

import app.scope.EngineScope
import app.secrets.DescriptorLambda
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Applies [CoherenceDeltaCore] updates to an existing [CoherenceData] index.
 */
class PoolDeltaApplier(
    engine: CoherenceEngine,
    @JvmField val poolId: String?,
    @JvmField val ids: Set<String>,
    @JvmField val capacity: Int,
    @JvmField val policy: AffirmationGroup?,
    @JvmField val source: FragmentIndex?,
    filter: (Any?) -> Any?
) {
    @JvmField val scope: EngineScope<CoherenceEngine> = EngineScope(engine)
    @JvmField val cache: () -> Any = DescriptorLambda(18)
    @JvmField val observers: ((String, Int) -> Unit)? = null
    /**
     * The constructor's untyped filter is narrowed to a String? predicate by casting its result to
     * Boolean.
     */
    private val filter: (String?) -> Boolean = { filter(it) as Boolean }

    /**
     * Null segment ids go into the list too, and distinct() leaves at most one null, which is
     * still passed to the filter; first-seen order is kept, so two affirmations sharing pm id "a"
     * yield "a" once.
     */
    fun collectUnfilteredIds(data: CoherenceData): ArrayList<String?> {
        val list = ArrayList<String?>()
        for (affirmation in data.affirmations.values) {

            val ids = arrayOf(affirmation.pmSegmentId, affirmation.pfSegmentId, affirmation.sfSegmentId, affirmation.ffSegmentId)
            list.addAll(ids)
        }
        val distinctIds = list.distinct()
        val unfiltered = ArrayList<String?>()
        for (id in distinctIds) {
            if (!filter(id)) unfiltered.add(id)
        }
        return unfiltered
    }

    /**
     * applyDelta only reads this value, to build the version suffix.
     */
    @Volatile
    @JvmField var versionCounter = 0

    @JvmField val listeners = CopyOnWriteArrayList<Any>()

    /**
     * The input's maps are copied before editing, so the maps held by data are not modified and a
     * new CoherenceData is returned.
     */
    fun applyDelta(data: CoherenceData, delta: CoherenceDeltaCore): CoherenceData {

        val map = data.affirmations.toMutableMap()
        for (added in delta.addedAffirmations) {
            val affirmationId = added.affirmationId
            val theme = added.theme
            val tier = added.tier
            val phase = Priority.fromString(tier)
            val subliminalSafe = added.subliminalSafe
            val clusters = added.therapeuticClusters
            val phases = setOf(phase)
            // Added affirmations get empty text, their theme reused as category, circuit 7, pair
            // tier "single", no segment or harmony ids and word count 0; the tier string is parsed
            // into the single phase.
            val affirmation = CoherentAffirmation(
                affirmationId, "", theme, theme, 7, phase,
                phases,
                "single",
                null, null, null, null, null, subliminalSafe, 0, clusters
            )
            // An id already present is overwritten.
            map.set(affirmationId, affirmation)
        }
        // Removals run after additions, so an id both added and removed in one delta ends up
        // absent.
        for (id in delta.removedAffirmationIds) {

            map.remove(id)
        }

        val transitions = data.transitions.toMutableMap()
        for ((key, value) in delta.updatedTransitionScores) {
            val list = transitions[key]
            var updated = list?.toMutableList()
            if (updated == null) {
                updated = ArrayList()
            }
            // An existing edge to the same target has its score replaced in place, and a new
            // target is appended.
            for ((targetId, score) in value) {
                val floatValue = score.toFloat()
                val i = updated.indexOfFirst({ it.targetId == targetId })
                if (i >= 0) {
                    updated[i] = Transition(targetId, floatValue)
                } else {
                    updated.add(Transition(targetId, floatValue))
                }
            }

            // sortedWith is stable, so tied scores keep insertion order. With eight edges whose
            // lowest score is 0.2, adding 0.5 drops the 0.2 edge.
            val sorted = updated.sortedWith(compareByDescending { it.score }).take(8)
            transitions[key] = sorted
        }
        // This runs after the score merge, so a removed id loses its outgoing list even if the
        // delta also updated it.
        for (id in delta.removedAffirmationIds) {

            transitions.remove(id)
        }
        // A source's list is rebuilt only if it targets a removed id; one filter drops all removed
        // targets, so the loop then breaks.
        if (delta.removedAffirmationIds.isNotEmpty()) {
            val removed = delta.removedAffirmationIds.toSet()
            for (sourceId in transitions.keys.toList()) {
                val list = transitions[sourceId]
                if (list == null || list.isEmpty()) {
                    continue
                }
                for (item in list) {
                    if (removed.contains(item.targetId)) {

                        val remaining = list
                            .filter { transition: Transition ->
                                !removed.contains(transition.targetId)
                            }

                        transitions[sourceId] = remaining
                        break
                    }
                }
            }
        }

        // Each added id is appended to its theme's pool once, with no duplicate, and a missing
        // theme starts from an empty list.
        val byTheme = data.fallbackPools.byTheme.toMutableMap()
        for (added in delta.addedAffirmations) {
            val theme = added.theme
            val existing: List<String> = byTheme.getOrPut(theme) {
                emptyList()
            }
            val list = ArrayList<String>(existing)
            if (!list.contains(added.affirmationId)) {
                list.add(added.affirmationId)
            }
            byTheme.set(added.theme, list)
        }

        // Removed ids leave every theme pool, including ids this same delta just added.
        for (removedId in delta.removedAffirmationIds) {

            for ((key, value) in byTheme) {
                if (value.contains(removedId)) {
                    val list = value
                        .filter { id: String ->
                            id != removedId
                        }

                    byTheme[key] = list
                }
            }
        }

        // With data version "v3" and counter 0 this yields "v3+delta1".
        val version = data.version + "+delta" + (versionCounter + 1)
        val pools = data.fallbackPools

        val byCircuit = pools.byCircuit

        val byCategory = pools.byCategory

        val byPhase = pools.byPhase

        val byZone = pools.byZone

        // Only the theme pools change; the circuit, category, phase and zone pools are carried
        // over as they are.
        val fallbackPools = FallbackPools(byTheme, byCircuit, byCategory, byPhase, byZone)

        val voiceStreams = data.voiceStreams

        val phaseDistributions = data.phaseDistributions

        val hiddenGemChains = data.hiddenGemChains

        val zoneDistributions = data.zoneDistributions

        val phaseAffinities = data.phaseAffinities

        // Voice streams, distributions, gem chains and affinities pass through unchanged.
        return CoherenceData(
            map, transitions, fallbackPools, voiceStreams, phaseDistributions,
            hiddenGemChains, zoneDistributions, version, phaseAffinities
        )
    }
}
