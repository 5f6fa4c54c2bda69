package resonance.walk

/**
 * State fed into the walk searcher at query time.
 * Carries emergence signals (β hook) so the searcher can weight paths
 * toward under-represented stages, and persona deficits for weighting.
 */
data class WalkScoringContext(
    val gamma: Float = 0.6f,                     // per-hop score decay
    val phaseFraction: Float = 0f,               // 0..1 current cycle phase
    val emergenceDeficit: Float = 0f,            // under-representation signal
    val emergenceNodeIds: Set<String> = emptySet(), // node IDs with active emergence boost
    val personaDeficits: Map<String, Float> = emptyMap(), // persona deficit signals
    val bridgeWordLedger: List<String>? = null,   // bridge words used per call
    val currentCycle: Int = 0                     // current cycle number
)
