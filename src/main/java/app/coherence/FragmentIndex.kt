package app.coherence

import app.journey3.CrrfRole

/**
 * The PF fragment pack parsed from pf_fragment_coherence.json by [FragmentConfigParser]: the
 * fragments by id, the fragment id pools by phase, by circuit and by NLP function, and the
 * per-phase rotation and dose rate.
 */
data class FragmentIndex(
    val schemaVersion: Int,
    val declaredCount: Int,
    val fragments: Map<String, PfFragment>,
    val phasePools: Map<String, List<String>>,
    val circuitPools: Map<Int, List<String>>,
    val nlpPools: Map<CrrfRole, List<String>>,
    val phaseRotation: Map<String, PhaseRotation>,
    val phaseDoseRates: Map<String, Float>,
)
