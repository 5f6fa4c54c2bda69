/*
 * Keeps only the ids whose registry value is "metaphor", and turns "pf_aff_" or "sf_aff_" segment
 * ids into "aff_" ids, returning null for any other id.
 */
package app.coherence

object AffinityHelper {
    val ALL_AFFINITY_IDS: Set<Int> = setOf(1)

    fun filterMetaphorIds(registry: Map<String, String>, ids: Set<String>): Set<String> =
        ids.filter { id -> registry[id] == "metaphor" }.toSet()

    fun stripAffinityPrefix(segmentId: String): String? =
        if (segmentId.startsWith("pf_aff_")) segmentId.removePrefix("pf_")
        else if (segmentId.startsWith("sf_aff_")) segmentId.removePrefix("sf_")
        else null

}
