/*
 * Holds every setting for one journey as a serializable value and turns it into a reproducible
 * random seed. Every parameter except durationMs has a default, so a caller can build a working
 * configuration from a duration alone and override only what it needs. The companion object keeps
 * one lazily built serializer slot per constructor parameter, and resolvedSeed folds a chosen
 * subset of the fields into a Long. Seeds stay repeatable when both the seed fields and their
 * hashCode results stay the same.
 */
package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

/**
 * A nullable field left at null means "not set" rather than a value of its own. For example, a
 * null randomSeed lets resolvedSeed derive the seed, and a null dualSyncMode forces no preset.
 */
@Serializable
data class JourneyConfig(
    val durationMs: Int,
    val theme: String? = null,
    val themeArcIntensity: Float = 1.0f,
    val subliminalIntensity: Float = 1.0f,
    val spatialMovement: Float = 1.0f,
    val murmurationEnabled: Boolean = true,
    val vbmEnabled: Boolean = true,
    val maxAffirmations: Int? = null,
    val preferredCategories: List<String>? = null,
    val randomSeed: Long? = null,
    val categoryWeights: Map<String, Float> = emptyMap(),
    val forceFirstCycleAffirmationIds: List<String> = emptyList(),
    val forceActiveRecordingId: String? = null,
    val preferUserVoice: Boolean = false,

    // Motion pattern: on by default.
    val motionPatternEnabled: Boolean = true,
    val circuitAwareSpatial: Boolean = true,

    // Cluster-affinity weighted selection: on by default, weighted by clusterAffinityWeight.
    val spatialClusterAffinity: Boolean = true,
    val clusterAffinityWeight: Float = 1.5f,

    val dancingNineEnabled: Boolean = false,
    val dancingNine9d9Enabled: Boolean = false,
    val d9IVoiceFloorRatio: Float = 1.0f,

    val walkerEnabled: Boolean = true,

    // Carrying wave is off by default; echo depth defaults to NONE.
    val carryingWaveEnabled: Boolean = false,
    val echoDepth: app.pipeline.EchoDepth = app.pipeline.EchoDepth.NONE,

    val gapFillingEnabled: Boolean = true,
    val subliminalTierCount: Int = 3,

    val concurrencyBudget: Int = 5,

    val neuroacousticArchetype: NeuroacousticArchetype = NeuroacousticArchetype.LIGHT,
    val d9ScheduleMode: D9Schedule = D9Schedule.OCCASIONAL,
    val journeyIntent: AffirmationsDetailComponent = AffirmationsDetailComponent.STANDARD,
    val vbmDivineOrdering: Boolean = false,
    val prominenceOscillation: Boolean = false,
    val crrfPatternReversal: Boolean = false,
    val patternCycleEnabled: Boolean = true,

    // null = no dual-sync preset is forced.
    val dualSyncMode: DualSyncMode? = null,

    val whisperProcessing: Boolean = false,

    val emphasisWhisperBandEnabled: Boolean = false,
    val emphasisWhisperMaxPerJourney: Int = 6,
    val whisperSfVoiceOnly: Boolean = true,
    val vbmVoiceEntryScheduleEnabled: Boolean = true,

    val entrainmentSubstrateEnabled: Boolean = false,
    val bedTuning432Enabled: Boolean = false,

    val thematicMatching: Boolean = false,
    val voiceMutingEnabled: Boolean = false,

    val toroidalSpatialEnabled: Boolean = false,
    val bedSpatialMode: MotionMode = MotionMode.FLAT,
    val measuredHrtfEnabled: Boolean = true,
    val vbmAntiHabituationEnabled: Boolean = false,
    val deepBreathingEnabled: Boolean = false,
    val harmonyVoicesEnabled: Boolean = false,
    val dynamicHarmonyMaxPerJourney: Int = 2,
    val singleWordHarmonyEnabled: Boolean = false,
    val singleWordHarmonyMaxPerJourney: Int = 8,

    val instantStartEnabled: Boolean = true,
    val progressiveAssemblyEnabled: Boolean = true,
    val maxPreloadDurationS: Int = 54,
    val flowConfig: JourneyFlowConfig = JourneyFlowConfig(),

    val femaleHybridPhaseAware: Boolean = false,

    val compositeEnabled: Boolean = false,
    val internalBlockProbability: Float = 0.0f,
    val internalBlockSilenceGapMs: Int = 2000,
    val internalBlockSpatialProfile: BudgetManager = BudgetManager.CENTRED,

    val crossfadeDurationMs: Int = 500,

    // null = no per-circuit HRTF tier override.
    val circuitHrtfTierOverride: Map<String, String>? = null,

    val deviceTier: DeviceTier = DeviceTier.HIGH,

    val worldview: String = "open",

    // Background music is on by default.
    val backgroundMusicEnabled: Boolean = true,
    val neuroacousticSoundscapeEnabled: Boolean = false,

    val nuggetCacheEnabled: Boolean = true,
    val targetDurationMinutes: Int = 10,
    val infiniteMode: Boolean = false,
    val minCacheBeforePlay: Int = 3,

    val circuitEmphasisRange: @Serializable(with = IntRangeSerializer::class) IntRange? = null,

    val voicePersonaToggles: VoicePersonaToggles = VoicePersonaToggles(),

    val voiceRatioConfig: VoiceRatioConfig = VoiceRatioConfig.DEFAULT,

    val graduatedIntro: Boolean = true,

    val resonanceTimingEnabled: Boolean = true,

    val fragmentHarmonyDuoEnabled: Boolean = false,

    val dominantVoiceSubliminal: Boolean = false,

    val userVoiceDeepSubliminal: Boolean = false,

    val dalsatroIntroEnabled: Boolean = true,

    val backgroundMusicTrackId: String? = null,

    val backgroundMusicFilePath: String? = null,
    val accessibleAffirmationIds: Set<String> = emptySet(),
    val blockedAffirmationIds: Set<String> = emptySet(),
    val favoritedAffirmationIds: Set<String> = emptySet(),
    val maxUserRecordingsPerJourney: Int = 8,
    val userRecordingCapScaleEnabled: Boolean = true,
    val userRecordingsEnabled: Boolean = true,

    val soloMode: Boolean = false,
    val voicePitchModulationEnabled: Boolean = false,
    val supportVoices: SupportVoices = SupportVoices.BOTH,

    val sessionsToday: Int = 0,
    val useCircadianBias: Boolean = false,
    val personaBalancingEnabled: Boolean = false
) {
    // The array has 95 slots, one per constructor parameter, and the slot indices follow
    // declaration order. For example, 8 is preferredCategories, 10 is categoryWeights, 23 is
    // echoDepth and 83 to 85 are the three affirmation id sets. Adding, removing or reordering a
    // parameter shifts these indices, so the array size and the cases below must change with it.
    companion object {
        /**
         * The serializers of the elements that JourneyConfigSerializer reads by index (lists, sets, maps and
         * enums), each built on first use; the other elements have primitive serializers of their own.
         */
        @JvmField
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>> = Array(95) { index ->
            lazy<KSerializer<*>> {
                // Each slot is built only when it is first read. Reading a slot that has no case
                // throws IllegalArgumentException at that moment, not when the array is created.
                when (index) {
                    8, 11 -> ListSerializer(String.serializer())
                    10 -> MapSerializer(String.serializer(), Float.serializer())
                    23 -> app.pipeline.EchoDepth.serializer()
                    27 -> serializer<NeuroacousticArchetype>()
                    28 -> serializer<D9Schedule>()
                    29 -> AffirmationsDetailComponent.serializer()
                    34 -> BlendMode2.serializer()
                    45 -> MotionMode.serializer()
                    61 -> BudgetManager.serializer()
                    63 -> MapSerializer(String.serializer(), String.serializer())
                    64 -> DeviceTier.serializer()
                    83, 84, 85 -> SetSerializer(String.serializer())
                    91 -> serializer<SupportVoices>()
                    else -> throw IllegalArgumentException("element $index has a primitive serializer")
                }
            }
        }
    }

    /**
     * Returns [randomSeed] when set; otherwise derives a deterministic seed
     * from a subset of this configuration's fields.
     */
    fun resolvedSeed(): Long {
        // An explicit seed wins outright, including zero, so none of the fields below affect the
        // result once randomSeed is set.
        randomSeed?.let { return it }
        // This is a 31-multiplier polynomial hash in Long arithmetic, where overflow wraps
        // silently and the result stays deterministic. For example, durationMs 60000 gives
        // 17*31+60000 = 60527, and a null theme then gives 60527*31+0 = 1876337.
        var h = 17L
        h = h * 31 + durationMs
        h = h * 31 + (theme?.hashCode() ?: 0)
        h = h * 31 + (maxAffirmations ?: 0)
        // A null list adds 0 but an empty list adds its hashCode of 1, so the two produce
        // different seeds. The list hash also depends on element order.
        h = h * 31 + (preferredCategories?.hashCode() ?: 0)
        // A map's hashCode does not depend on insertion order, so equal weight maps built in any
        // order give the same seed.
        h = h * 31 + categoryWeights.hashCode()
        h = h * 31 + forceFirstCycleAffirmationIds.hashCode()
        h = h * 31 + (forceActiveRecordingId?.hashCode() ?: 0)
        h = h * 31 + subliminalTierCount
        h = h * 31 + flowConfig.hashCode()
        h = h * 31 + targetDurationMinutes
        h = h * 31 + (if (compositeEnabled) 1L else 0L)
        // The probability is scaled by 1000 and truncated, so 0.2537 contributes 253. Values that
        // differ by less than 0.001 can therefore give the same seed.
        h = h * 31 + (internalBlockProbability * 1000f).toLong()
        h = h * 31 + (if (backgroundMusicEnabled) 1L else 0L)
        // String hashCode depends only on the content, so the default "open" always contributes
        // the same value.
        h = h * 31 + worldview.hashCode()
        h = h * 31 + (circuitEmphasisRange?.hashCode() ?: 0)
        h = h * 31 + (if (harmonyVoicesEnabled) 1L else 0L)
        h = h * 31 + dynamicHarmonyMaxPerJourney
        h = h * 31 + (if (emphasisWhisperBandEnabled) 1L else 0L)
        h = h * 31 + (if (singleWordHarmonyEnabled) 1L else 0L)
        h = h * 31 + (if (fragmentHarmonyDuoEnabled) 1L else 0L)
        h = h * 31 + (if (userVoiceDeepSubliminal) 1L else 0L)
        h = h * 31 + (if (userRecordingsEnabled) 1L else 0L)
        h = h * 31 + (if (soloMode) 1L else 0L)
        h = h * 31 + (if (voicePitchModulationEnabled) 1L else 0L)
        // Using the ordinal means that reordering the SupportVoices constants changes the seeds of
        // existing configurations.
        h = h * 31 + supportVoices.ordinal
        h = h * 31 + voicePersonaToggles.hashCode()
        h = h * 31 + voiceRatioConfig.hashCode()
        h = h * 31 + (backgroundMusicTrackId?.hashCode() ?: 0)
        // A set's hashCode is the sum of its element hashes, so the order of ids does not matter.
        h = h * 31 + accessibleAffirmationIds.hashCode()
        h = h * 31 + (if (personaBalancingEnabled) 1L else 0L)
        // Fields that are not folded in, such as the intensities, echoDepth and the blocked or
        // favorited sets, never change the derived seed. Two configurations that differ only in
        // those fields share a seed.
        return h
    }
}
