/*
 * Holds compiled coherence content as one immutable value; its affirmation, transition and
 * gem-chain fields feed the indexes that build the walk graph.
 */
package app.coherence

data class CoherenceData(
    val affirmations: Map<String, CoherentAffirmation>,
    val transitions: Map<String, List<Transition>>,
    val fallbackPools: FallbackPools,
    val voiceStreams: VoiceStreams,
    val phaseDistributions: Map<Phase, PhaseDistribution>,
    val hiddenGemChains: List<GemChain>,
    val zoneDistributions: Map<Zone, ZoneDistribution>,
    val version: String,
    val phaseAffinities: Map<Phase, PhaseAffinity>?
)
