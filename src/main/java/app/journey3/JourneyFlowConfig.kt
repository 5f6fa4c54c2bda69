package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Flow configuration for a journey; [resolve] adapts it to the journey type.
 *
 * Ratio invariant: coherentMixRatio + exactMatchRatio + harmonyPairRatio = 1.0
 */
@Serializable
data class JourneyFlowConfig(
    val journeyType: JourneyType = JourneyType.EXTERNAL_DYNAMIC,

    // --- PF/TF Ratios ---
    val coherentMixRatio: Float = 0.4f,
    val exactMatchRatio: Float = 0.35f,
    val harmonyPairRatio: Float = 0.25f,

    // --- Beat Composition ---
    val sfPfHarmonyWeight: Float = 0.8f,
    val tfPfHarmonyWeight: Float = 0.2f,

    // --- Slot Pattern ---
    val patternCycleEnabled: Boolean = true,

    // --- PM Slot Routing ---
    val pmInSubliminal: Boolean = true,
    val subliminalIntensity: Float = 0.8f,      // Subliminal affirmations amplitude
    val spatialImmersion: Float = 1.0f,

    // --- User Voice ---
    val userVoiceInSubliminal: Boolean = true,
    val pitchDropSemitones: Float = 2f,         // Pitch variation in subliminal
    val userVoiceSubliminalPoolCap: Int = 12,   // Max distinct user voice affirmations before reuse
    val minHarmonyCycleGap: Int = 3,            // Min cycles between same-category harmony pair picks
    val antiRepetitionCycleGap: Int = 4,        // Cycles before same PF selectable again
    val userVoiceFrequency: Float = 0.75f,
    val userAffirmationPoolEnabled: Boolean = true,

    // --- Selection Model ---
    val selectionTemperature: Float = 0f,
    val categoryRecencyStrength: Float = 0f,
    val facetWindowCycles: Int = 1,
    val facetCrossVoiceWeight: Float = 0f,
    val conceptCapRelax: Float = 1f,

    val crossSessionRotationEnabled: Boolean = false,

    val sameCycleFacetSpacing: Boolean = false,

    val chordFacetDedup: Boolean = false
) {

    companion object {
        /** The serializer of element 0 (journeyType), which JourneyFlowConfigSerializer reads lazily. */
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy { JourneyType.serializer() })
    }

    /**
     * Only MANUAL_FLOW changes anything; the other types return this instance unchanged. The when
     * is exhaustive, so a new JourneyType must be handled here before it compiles.
     */
    fun resolve(): JourneyFlowConfig {
        return when (journeyType) {
            JourneyType.EXTERNAL_DYNAMIC,
            JourneyType.INTERNAL_SELECTED -> this

            // copy keeps every other field; 0 + 1 + 0 = 1.0 keeps the ratio invariant even if the
            // stored ratios did not sum to 1.
            JourneyType.MANUAL_FLOW -> copy(
                // Manual flow: every pick is an exact match.
                coherentMixRatio = 0f,
                exactMatchRatio = 1f,
                harmonyPairRatio = 0f
            )

            // Keeps the configured ratios, by default 0.4 + 0.35 + 0.25 = 1.0.
            JourneyType.SELF_GUIDE -> this
            JourneyType.COMPOSITE -> this
        }
    }
}
