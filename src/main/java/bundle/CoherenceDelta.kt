/*
 * Holds one coherence delta: affirmations added or removed, updated transition scores, added PF
 * keywords, and base checksum and version data.
 */
package bundle

data class CoherenceDelta(
    val formatVersion: Int,
    val baseCoherenceVersion: String?,
    val action: String,
    val addedAffirmations: List<AffirmationEntry>,
    val removedAffirmationIds: List<String>,
    val updatedTransitionScores: Map<String, Map<String, Any?>>,
    val addedPfKeywords: Map<String, Any?>,
    val base_checksum: String?,
    val delta_version: Int,
    val compatible_checksums: List<String>,
)
