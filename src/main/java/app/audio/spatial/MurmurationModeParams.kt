package app.audio.spatial

/**
 * A convergenceEverySec of 0 or less disables the convergence pulse; per-tier decay never takes a
 * layer below 0.2 of full depth.
 */
data class MurmurationModeParams(
    val id: MurmurationMode,
    val phaseSpread: Float,
    val waveOnRatio: Float,             // duty cycle: fraction of mesoCycle that is "on" (0.0–1.0)
    val amplitudeModDepth: Float,       // multiplier applied to the per-layer dB modulation
    val amplitudeDecayPerTier: Float = 0f,  // gain reduction per tier index
    val spatialModDepth: Float,
    val convergenceEverySec: Float = 0f, // 0 = never
    val deepBreathing: Boolean = false,
)
