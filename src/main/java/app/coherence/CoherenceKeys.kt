package app.coherence

// Key and value types of CoherenceData's distribution maps, as content_coherence.json holds them.
/** A mode key of "phase_distributions", or a phase key of "phaseAffinities". */
typealias Phase = String
typealias PhaseDistribution = List<PhaseSlot<Int>>
/** An intensity key of "zone_distributions". */
typealias Zone = String
/** Event name to its slot. */
typealias ZoneDistribution = Map<String, ZoneSlot>
/** Phase name to affinity weight. */
typealias PhaseAffinity = Map<String, Float>
