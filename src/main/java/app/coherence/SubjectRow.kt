package app.coherence

/**
 * SubjectRow — a subject's default speech profile together with its groups.
 */
data class SubjectRow(
    val defaultProfile: SpeechProfile,
    val groups: Map<String, List<ResonancePair>> = emptyMap(),
)
