package app.coherence

/**
 * The compound coherence overlay parsed from coherence_bridges.json by [CompoundCoherenceLoader]:
 * per-destination enrichments, harmony compounds, resonance pairs keyed by SF id, persona
 * profiles keyed by voice code, growth vectors, hidden-gem annotations and universal fragments.
 */
data class AffirmationGroup(
    val schemaVersion: Int,
    val checksums: SourceChecksums,
    val enrichments: Map<String, H4Enrichment>,
    val harmonyCompounds: Map<String, H4HarmonyCompound>,
    val resonancePairs: Map<String, List<ResonancePair>>,
    val personaProfiles: Map<String, PersonaProfile>,
    val growthVectors: List<GrowthVector>,
    val hiddenGemAnnotations: Map<String, H4AffirmationAnnotation>,
    val universalFragments: List<String>,
)

/** One destination_enrichments row: [strength, camelot key, home region flag, normalized affinity]. */
data class H4Enrichment(
    val strength: Float,
    val camelotKey: Int,
    val isHomeRegion: Boolean,
    val normalizedAffinity: Float,
)

/** One hidden_gem_annotations row. */
data class H4AffirmationAnnotation(
    val crossReferenceCount: Int,
    val resonatesWithBonusContent: Boolean,
    val signatures: List<String>,
)

/** One harmony_compounds row, built from the JSON array's elements 1, 2, 0 and 3. */
data class H4HarmonyCompound(
    val primaryWeight: Float,
    val secondaryWeight: Float,
    val primaryCircuit: Int,
    val secondaryCircuit: Int,
)
