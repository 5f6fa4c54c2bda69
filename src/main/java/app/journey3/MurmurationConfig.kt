package app.journey3

// ============================================================================
// MURMURATION SYSTEM
// ============================================================================

/**
 * Murmuration: wave-driven amplitude and spatial modulation settings.
 */
data class MurmurationConfig(
    val waveFrequencyHz: Float = 0.12f,      // ~8s full cycle
    val amplitudeModDepth: Float = 0.55f,    // depth of loudness oscillation
    val spatialModDepth: Float = 0.45f,      // depth of spatial modulation
    val waveOnRatio: Float = 0.75f,          // fraction of the wave cycle that is "on"
    val enabled: Boolean = false,
    val vbmConfig: VbmConfig = VbmConfig(),
    // Optional circadian/ultradian rhythm preset
    val circadianPreset: CircadianPreset? = null,
    // Deep breathing mode
    val deepBreathingEnabled: Boolean = false
)
