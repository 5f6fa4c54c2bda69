/*
 * Converts JourneyConfig to and from any kotlinx.serialization format through one hand-written
 * serializer object with 95 elements, of which durationMs is required and every other one is
 * optional. The descriptor fixes each element's name and index, and childSerializers, deserialize
 * and serialize all address elements by those same indices, so the four lists must stay in the
 * same order. Deserialize reads elements either in strict order or by index and records each one
 * read as a bit in one of three Int masks. It then builds the result from the decoded value where
 * the bit is set and from a JourneyConfig built with only durationMs elsewhere. Serialize always
 * writes durationMs and writes each other element only when the format asks for defaults or the
 * value differs from the literal its condition compares against.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.journey3

import app.pipeline.EchoDepth
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Stateless singleton: all per-call state lives in locals of deserialize and serialize, and the
 * descriptor is built once when the object initializes, so the one instance serves every encode
 * and decode. Implementing GeneratedSerializer rather than plain KSerializer lets the descriptor
 * ask this object for childSerializers and typeParametersSerializers when it needs element
 * descriptors.
 */
internal object JourneyConfigSerializer : GeneratedSerializer<JourneyConfig> {
    /**
     * The descriptor is created with 95 as its element count and with this object as its
     * serializer, which it queries through childSerializers for element descriptors. Each
     * addElement call takes the next index, from 0 for durationMs to 94 for
     * personaBalancingEnabled. Inserting or moving one line therefore shifts every later index,
     * and the change must be mirrored in childSerializers, in deserialize's reads, masks and when
     * branches, and in serialize's encode calls, with the count raised to match the number of
     * addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.velroren.sdk.core.models.JourneyConfig", this, 95).apply {
        // The false marks durationMs as the one required element. Deserialize enforces this by
        // throwing MissingFieldException when bit 1 of seen0 is still clear after reading, and
        // serialize writes it with no default check.
        addElement("durationMs", false)
        // Every element from here on is added as optional, so input may omit it; deserialize then
        // copies that property from a JourneyConfig built with only durationMs.
        addElement("theme", true)
        addElement("themeArcIntensity", true)
        addElement("subliminalIntensity", true)
        addElement("spatialMovement", true)
        addElement("murmurationEnabled", true)
        addElement("vbmEnabled", true)
        addElement("maxAffirmations", true)
        // Index 8: read and written through cached serializer entry 8 and tracked by mask 256 in
        // seen0, which is 1 shl 8.
        addElement("preferredCategories", true)
        addElement("randomSeed", true)
        addElement("categoryWeights", true)
        addElement("forceFirstCycleAffirmationIds", true)
        addElement("forceActiveRecordingId", true)
        addElement("preferUserVoice", true)
        addElement("motionPatternEnabled", true)
        addElement("circuitAwareSpatial", true)
        addElement("spatialClusterAffinity", true)
        addElement("clusterAffinityWeight", true)
        addElement("dancingNineEnabled", true)
        addElement("dancingNine9d9Enabled", true)
        addElement("d9IVoiceFloorRatio", true)
        addElement("walkerEnabled", true)
        addElement("carryingWaveEnabled", true)
        // Index 23: read through cached serializer entry 23 and tracked by mask 8388608 in seen0,
        // which is 1 shl 23.
        addElement("echoDepth", true)
        addElement("gapFillingEnabled", true)
        addElement("subliminalTierCount", true)
        addElement("concurrencyBudget", true)
        addElement("neuroacousticArchetype", true)
        addElement("d9ScheduleMode", true)
        addElement("journeyIntent", true)
        addElement("vbmDivineOrdering", true)
        // Index 31 is the last element tracked in seen0 and owns its sign bit, so its mask is
        // Int.MIN_VALUE (1 shl 31) rather than a positive power of two.
        addElement("prominenceOscillation", true)
        // Index 32 starts seen1 at mask 1; every element from 32 to 63 uses bit number index minus
        // 32 there, so index 45 gets 1 shl 13, which is 8192.
        addElement("crrfPatternReversal", true)
        addElement("patternCycleEnabled", true)
        addElement("dualSyncMode", true)
        addElement("whisperProcessing", true)
        addElement("emphasisWhisperBandEnabled", true)
        addElement("emphasisWhisperMaxPerJourney", true)
        addElement("whisperSfVoiceOnly", true)
        addElement("vbmVoiceEntryScheduleEnabled", true)
        addElement("entrainmentSubstrateEnabled", true)
        addElement("bedTuning432Enabled", true)
        addElement("thematicMatching", true)
        addElement("voiceMutingEnabled", true)
        addElement("toroidalSpatialEnabled", true)
        addElement("bedSpatialMode", true)
        addElement("measuredHrtfEnabled", true)
        addElement("vbmAntiHabituationEnabled", true)
        addElement("deepBreathingEnabled", true)
        addElement("harmonyVoicesEnabled", true)
        addElement("dynamicHarmonyMaxPerJourney", true)
        addElement("singleWordHarmonyEnabled", true)
        addElement("singleWordHarmonyMaxPerJourney", true)
        addElement("instantStartEnabled", true)
        addElement("progressiveAssemblyEnabled", true)
        addElement("maxPreloadDurationS", true)
        // Index 56 uses mask 16777216 (1 shl 24) in seen1, and its serializer is the
        // JourneyFlowConfigSerializer object in all three places instead of a cached entry.
        addElement("flowConfig", true)
        addElement("femaleHybridPhaseAware", true)
        addElement("compositeEnabled", true)
        addElement("internalBlockProbability", true)
        addElement("internalBlockSilenceGapMs", true)
        addElement("internalBlockSpatialProfile", true)
        addElement("crossfadeDurationMs", true)
        // Index 63 is the last element of seen1 and, like index 31, takes the sign bit, so its
        // mask is Int.MIN_VALUE.
        addElement("circuitHrtfTierOverride", true)
        // Index 64 starts seen2 at mask 1; elements 64 to 94 use bit number index minus 64, so
        // index 86 gets 1 shl 22, which is 4194304.
        addElement("deviceTier", true)
        // Index 65 is the one String element handled without a nullable wrapper: it is read with
        // decodeStringElement and written with encodeStringElement, while the other String
        // elements go through String.serializer().nullable.
        addElement("worldview", true)
        addElement("backgroundMusicEnabled", true)
        addElement("neuroacousticSoundscapeEnabled", true)
        addElement("nuggetCacheEnabled", true)
        addElement("targetDurationMinutes", true)
        addElement("infiniteMode", true)
        addElement("minCacheBeforePlay", true)
        // Index 72 is read and written through IntRangeSerializer wrapped as nullable and tracked
        // by mask 256 (1 shl 8) in seen2.
        addElement("circuitEmphasisRange", true)
        addElement("voicePersonaToggles", true)
        addElement("voiceRatioConfig", true)
        addElement("graduatedIntro", true)
        addElement("resonanceTimingEnabled", true)
        addElement("fragmentHarmonyDuoEnabled", true)
        addElement("dominantVoiceSubliminal", true)
        addElement("userVoiceDeepSubliminal", true)
        addElement("dalsatroIntroEnabled", true)
        addElement("backgroundMusicTrackId", true)
        addElement("backgroundMusicFilePath", true)
        addElement("accessibleAffirmationIds", true)
        addElement("blockedAffirmationIds", true)
        addElement("favoritedAffirmationIds", true)
        addElement("maxUserRecordingsPerJourney", true)
        addElement("userRecordingCapScaleEnabled", true)
        addElement("userRecordingsEnabled", true)
        addElement("soloMode", true)
        addElement("voicePitchModulationEnabled", true)
        addElement("supportVoices", true)
        addElement("sessionsToday", true)
        addElement("useCircadianBias", true)
        // Index 94, the last element, takes bit 30 of seen2 (1073741824), so seen2 covers 31
        // elements and its sign bit is never used.
        addElement("personaBalancingEnabled", true)
    }

    /**
     * JourneyConfig takes no type parameters, so the shared empty serializer array from the
     * library is returned instead of allocating one per call.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        EMPTY_SERIALIZER_ARRAY

    /**
     * Returns one serializer per element in index order, and the descriptor derives element
     * descriptors from it. Elements whose value may be null get a .nullable wrapper, such as theme
     * at 1, maxAffirmations at 7 and randomSeed at 9. Primitive elements use the built-in
     * serializers, and the rest come from named serializer objects or from the cached entries.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // lazyChildSerializers is looked up by element index, and only indices whose serializer is
        // neither a built-in nor a named object are read from it: 8, 10, 11, 23, 27, 28, 29, 34,
        // 45, 61, 63, 64, 83, 84, 85 and 91.
        val cachedParameters = JourneyConfig.lazyChildSerializers
        // Position in this array is the element index: entry 56 is JourneyFlowConfigSerializer for
        // flowConfig and entry 72 is IntRangeSerializer.nullable for circuitEmphasisRange. At 8,
        // 34 and 63 the entry is first cast to KSerializer<Any>, because .nullable is only defined
        // for serializers of a non-null type and the cached entries are star-projected.
        return arrayOf(
            Int.serializer(),
            String.serializer().nullable,
            Float.serializer(),
            Float.serializer(),
            Float.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer().nullable,
            (cachedParameters[8].value as KSerializer<Any>).nullable,
            Long.serializer().nullable,
            cachedParameters[10].value,
            cachedParameters[11].value,
            String.serializer().nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Float.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Float.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            cachedParameters[23].value,
            Boolean.serializer(),
            Int.serializer(),
            Int.serializer(),
            cachedParameters[27].value,
            cachedParameters[28].value,
            cachedParameters[29].value,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            (cachedParameters[34].value as KSerializer<Any>).nullable,
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            cachedParameters[45].value,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            JourneyFlowConfigSerializer,
            Boolean.serializer(),
            Boolean.serializer(),
            Float.serializer(),
            Int.serializer(),
            cachedParameters[61].value,
            Int.serializer(),
            (cachedParameters[63].value as KSerializer<Any>).nullable,
            cachedParameters[64].value,
            String.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            IntRangeSerializer.nullable,
            VoicePersonaTogglesSerializer,
            VoiceRatioConfigSerializer,
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            cachedParameters[83].value,
            cachedParameters[84].value,
            cachedParameters[85].value,
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            cachedParameters[91].value,
            Int.serializer(),
            Boolean.serializer(),
            Boolean.serializer()
        )
    }

    /**
     * Decoding has two stages. First, elements are read into the typed locals below and each one
     * read is recorded as a bit. Then the result is built, taking either the decoded local or a
     * default for each element. The starting values of the locals are placeholders that reach the
     * result only when their bit is set.
     */
    override fun deserialize(decoder: Decoder): JourneyConfig {
        // Uses the same cached serializers at the same indices as childSerializers, so each
        // element is decoded with the serializer its descriptor was built from.
        val cachedParameters = JourneyConfig.lazyChildSerializers
        // The 0 here never reaches the result as a default, because the method throws
        // MissingFieldException if durationMs was not read.
        var durationMs = 0
        // For nullable elements such as theme, a decoded null is a real value, so only the seen
        // bit, not the local's content, tells whether the element was present in the input.
        var theme: String? = null
        var themeArcIntensity = 0.0f
        var subliminalIntensity = 0.0f
        var spatialMovement = 0.0f
        var murmurationEnabled = false
        var vbmEnabled = false
        // maxAffirmations is read through the nullable Int serializer, so an explicit null in the
        // input is kept and overrides whatever default JourneyConfig holds.
        var maxAffirmations: Int? = null
        var preferredCategories: List<String>? = null
        var randomSeed: Long? = null
        // categoryWeights is typed nullable only so it can start empty. Its element serializer is
        // non-nullable, so once its bit is set the local holds a map, and the build step unwraps
        // it with !!.
        var categoryWeights: Map<String, Float>? = null
        var forceFirstCycleAffirmationIds: List<String>? = null
        var forceActiveRecordingId: String? = null
        var preferUserVoice = false
        var motionPatternEnabled = false
        var circuitAwareSpatial = false
        var spatialClusterAffinity = false
        var clusterAffinityWeight = 0.0f
        var dancingNineEnabled = false
        var dancingNine9d9Enabled = false
        var d9IVoiceFloorRatio = 0.0f
        var walkerEnabled = false
        var carryingWaveEnabled = false
        // EchoDepth is imported from app.pipeline. Like the other locals filled by a non-nullable
        // serializer, it is nullable here only as a holder and is unwrapped with !! when its bit
        // is set.
        var echoDepth: EchoDepth? = null
        var gapFillingEnabled = false
        var subliminalTierCount = 0
        var concurrencyBudget = 0
        var neuroacousticArchetype: NeuroacousticArchetype? = null
        var d9ScheduleMode: D9Schedule? = null
        var journeyIntent: AffirmationsDetailComponent? = null
        var vbmDivineOrdering = false
        var prominenceOscillation = false
        var crrfPatternReversal = false
        var patternCycleEnabled = false
        var dualSyncMode: BlendMode2? = null
        var whisperProcessing = false
        var emphasisWhisperBandEnabled = false
        var emphasisWhisperMaxPerJourney = 0
        var whisperSfVoiceOnly = false
        var vbmVoiceEntryScheduleEnabled = false
        var entrainmentSubstrateEnabled = false
        var bedTuning432Enabled = false
        var thematicMatching = false
        var voiceMutingEnabled = false
        var toroidalSpatialEnabled = false
        var bedSpatialMode: MotionMode? = null
        var measuredHrtfEnabled = false
        var vbmAntiHabituationEnabled = false
        var deepBreathingEnabled = false
        var harmonyVoicesEnabled = false
        var dynamicHarmonyMaxPerJourney = 0
        var singleWordHarmonyEnabled = false
        var singleWordHarmonyMaxPerJourney = 0
        var instantStartEnabled = false
        var progressiveAssemblyEnabled = false
        var maxPreloadDurationS = 0
        // flowConfig is read through JourneyFlowConfigSerializer in both paths, the same object
        // childSerializers lists at 56.
        var flowConfig: JourneyFlowConfig? = null
        var femaleHybridPhaseAware = false
        var compositeEnabled = false
        var internalBlockProbability = 0.0f
        var internalBlockSilenceGapMs = 0
        var internalBlockSpatialProfile: BudgetManager? = null
        var crossfadeDurationMs = 0
        var circuitHrtfTierOverride: Map<String, String>? = null
        var deviceTier: DeviceTier? = null
        // worldview is held as String? only until read. decodeStringElement returns a non-null
        // String, so the build step can unwrap it with !! when bit 2 of seen2 is set.
        var worldview: String? = null
        var backgroundMusicEnabled = false
        var neuroacousticSoundscapeEnabled = false
        var nuggetCacheEnabled = false
        var targetDurationMinutes = 0
        var infiniteMode = false
        var minCacheBeforePlay = 0
        // circuitEmphasisRange stays nullable in the result as well: it is read with the nullable
        // IntRangeSerializer and copied without !!.
        var circuitEmphasisRange: IntRange? = null
        var voicePersonaToggles: VoicePersonaToggles? = null
        var voiceRatioConfig: VoiceRatioConfig? = null
        var graduatedIntro = false
        var resonanceTimingEnabled = false
        var fragmentHarmonyDuoEnabled = false
        var dominantVoiceSubliminal = false
        var userVoiceDeepSubliminal = false
        var dalsatroIntroEnabled = false
        var backgroundMusicTrackId: String? = null
        var backgroundMusicFilePath: String? = null
        // Each of the three affirmation id sets at 83, 84 and 85 is read with its own cached
        // serializer entry and unwrapped with !! when its seen2 bit is set.
        var accessibleAffirmationIds: Set<String>? = null
        var blockedAffirmationIds: Set<String>? = null
        var favoritedAffirmationIds: Set<String>? = null
        var maxUserRecordingsPerJourney = 0
        var userRecordingCapScaleEnabled = false
        var userRecordingsEnabled = false
        var soloMode = false
        var voicePitchModulationEnabled = false
        var supportVoices: SupportVoices? = null
        var sessionsToday = 0
        var useCircadianBias = false
        var personaBalancingEnabled = false
        // beginStructure opens the object for this descriptor and is matched by endStructure after
        // both reading paths; the format resolves element names and indices against the descriptor
        // passed here.
        val compositeDecoder = decoder.beginStructure(descriptor)
        // One bit per element read: elements 0-31, 32-63 and 64-94.
        var seen0: Int
        // Example: bedSpatialMode at index 45 sets bit 13 of seen1, mask 8192, because 45 minus 32
        // is 13.
        var seen1: Int
        // Example: deviceTier at index 64 sets mask 1 of seen2, and personaBalancingEnabled at 94
        // sets mask 1073741824, which is bit 30.
        var seen2: Int

        // decodeSequentially returns true only when the format commits to supplying every element
        // in descriptor order without index lookups. Each element is then read exactly once, in
        // the order of the lines below, and none can be skipped or repeated.
        if (compositeDecoder.decodeSequentially()) {
            // On this path no index comes from the input, so each call's literal index must equal
            // its position in the descriptor; if one were out of step, a value would be read into
            // the wrong local.
            durationMs = compositeDecoder.decodeIntElement(descriptor, 0)
            // Nullable elements pass null as previousValue here, because nothing was read earlier
            // on this path.
            theme = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null) as String?
            themeArcIntensity = compositeDecoder.decodeFloatElement(descriptor, 2)
            subliminalIntensity = compositeDecoder.decodeFloatElement(descriptor, 3)
            spatialMovement = compositeDecoder.decodeFloatElement(descriptor, 4)
            murmurationEnabled = compositeDecoder.decodeBooleanElement(descriptor, 5)
            vbmEnabled = compositeDecoder.decodeBooleanElement(descriptor, 6)
            maxAffirmations = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), null) as Int?
            preferredCategories = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, cachedParameters[8].value, null) as List<String>?
            randomSeed = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, Long.serializer(), null) as Long?
            categoryWeights = compositeDecoder.decodeSerializableElement(descriptor, 10, cachedParameters[10].value, null) as Map<String, Float>?
            forceFirstCycleAffirmationIds = compositeDecoder.decodeSerializableElement(descriptor, 11, cachedParameters[11].value, null) as List<String>?
            forceActiveRecordingId = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null) as String?
            preferUserVoice = compositeDecoder.decodeBooleanElement(descriptor, 13)
            motionPatternEnabled = compositeDecoder.decodeBooleanElement(descriptor, 14)
            circuitAwareSpatial = compositeDecoder.decodeBooleanElement(descriptor, 15)
            spatialClusterAffinity = compositeDecoder.decodeBooleanElement(descriptor, 16)
            clusterAffinityWeight = compositeDecoder.decodeFloatElement(descriptor, 17)
            dancingNineEnabled = compositeDecoder.decodeBooleanElement(descriptor, 18)
            dancingNine9d9Enabled = compositeDecoder.decodeBooleanElement(descriptor, 19)
            d9IVoiceFloorRatio = compositeDecoder.decodeFloatElement(descriptor, 20)
            walkerEnabled = compositeDecoder.decodeBooleanElement(descriptor, 21)
            carryingWaveEnabled = compositeDecoder.decodeBooleanElement(descriptor, 22)
            // echoDepth is read through cached entry 23 and cast to EchoDepth?; the same entry is
            // cast to SerializationStrategy when written.
            echoDepth = compositeDecoder.decodeSerializableElement(descriptor, 23, cachedParameters[23].value, null) as EchoDepth?
            gapFillingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 24)
            subliminalTierCount = compositeDecoder.decodeIntElement(descriptor, 25)
            concurrencyBudget = compositeDecoder.decodeIntElement(descriptor, 26)
            neuroacousticArchetype = compositeDecoder.decodeSerializableElement(descriptor, 27, cachedParameters[27].value, null) as NeuroacousticArchetype?
            d9ScheduleMode = compositeDecoder.decodeSerializableElement(descriptor, 28, cachedParameters[28].value, null) as D9Schedule?
            journeyIntent = compositeDecoder.decodeSerializableElement(descriptor, 29, cachedParameters[29].value, null) as AffirmationsDetailComponent?
            vbmDivineOrdering = compositeDecoder.decodeBooleanElement(descriptor, 30)
            prominenceOscillation = compositeDecoder.decodeBooleanElement(descriptor, 31)
            crrfPatternReversal = compositeDecoder.decodeBooleanElement(descriptor, 32)
            patternCycleEnabled = compositeDecoder.decodeBooleanElement(descriptor, 33)
            dualSyncMode = compositeDecoder.decodeNullableSerializableElement(descriptor, 34, cachedParameters[34].value, null) as BlendMode2?
            whisperProcessing = compositeDecoder.decodeBooleanElement(descriptor, 35)
            emphasisWhisperBandEnabled = compositeDecoder.decodeBooleanElement(descriptor, 36)
            emphasisWhisperMaxPerJourney = compositeDecoder.decodeIntElement(descriptor, 37)
            whisperSfVoiceOnly = compositeDecoder.decodeBooleanElement(descriptor, 38)
            vbmVoiceEntryScheduleEnabled = compositeDecoder.decodeBooleanElement(descriptor, 39)
            entrainmentSubstrateEnabled = compositeDecoder.decodeBooleanElement(descriptor, 40)
            bedTuning432Enabled = compositeDecoder.decodeBooleanElement(descriptor, 41)
            thematicMatching = compositeDecoder.decodeBooleanElement(descriptor, 42)
            voiceMutingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 43)
            toroidalSpatialEnabled = compositeDecoder.decodeBooleanElement(descriptor, 44)
            bedSpatialMode = compositeDecoder.decodeSerializableElement(descriptor, 45, cachedParameters[45].value, null) as MotionMode?
            measuredHrtfEnabled = compositeDecoder.decodeBooleanElement(descriptor, 46)
            vbmAntiHabituationEnabled = compositeDecoder.decodeBooleanElement(descriptor, 47)
            deepBreathingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 48)
            harmonyVoicesEnabled = compositeDecoder.decodeBooleanElement(descriptor, 49)
            dynamicHarmonyMaxPerJourney = compositeDecoder.decodeIntElement(descriptor, 50)
            singleWordHarmonyEnabled = compositeDecoder.decodeBooleanElement(descriptor, 51)
            singleWordHarmonyMaxPerJourney = compositeDecoder.decodeIntElement(descriptor, 52)
            instantStartEnabled = compositeDecoder.decodeBooleanElement(descriptor, 53)
            progressiveAssemblyEnabled = compositeDecoder.decodeBooleanElement(descriptor, 54)
            maxPreloadDurationS = compositeDecoder.decodeIntElement(descriptor, 55)
            // flowConfig is decoded through the JourneyFlowConfigSerializer object directly, so
            // changing its serializer means changing this line, the indexed branch for 56 and
            // childSerializers together.
            flowConfig = compositeDecoder.decodeSerializableElement(descriptor, 56, JourneyFlowConfigSerializer, null) as JourneyFlowConfig?
            femaleHybridPhaseAware = compositeDecoder.decodeBooleanElement(descriptor, 57)
            compositeEnabled = compositeDecoder.decodeBooleanElement(descriptor, 58)
            internalBlockProbability = compositeDecoder.decodeFloatElement(descriptor, 59)
            internalBlockSilenceGapMs = compositeDecoder.decodeIntElement(descriptor, 60)
            internalBlockSpatialProfile = compositeDecoder.decodeSerializableElement(descriptor, 61, cachedParameters[61].value, null) as BudgetManager?
            crossfadeDurationMs = compositeDecoder.decodeIntElement(descriptor, 62)
            circuitHrtfTierOverride = compositeDecoder.decodeNullableSerializableElement(descriptor, 63, cachedParameters[63].value, null) as Map<String, String>?
            deviceTier = compositeDecoder.decodeSerializableElement(descriptor, 64, cachedParameters[64].value, null) as DeviceTier?
            worldview = compositeDecoder.decodeStringElement(descriptor, 65)
            backgroundMusicEnabled = compositeDecoder.decodeBooleanElement(descriptor, 66)
            neuroacousticSoundscapeEnabled = compositeDecoder.decodeBooleanElement(descriptor, 67)
            nuggetCacheEnabled = compositeDecoder.decodeBooleanElement(descriptor, 68)
            targetDurationMinutes = compositeDecoder.decodeIntElement(descriptor, 69)
            infiniteMode = compositeDecoder.decodeBooleanElement(descriptor, 70)
            minCacheBeforePlay = compositeDecoder.decodeIntElement(descriptor, 71)
            // circuitEmphasisRange is the one element read through IntRangeSerializer, with the
            // nullable variant, so null input stays null.
            circuitEmphasisRange = compositeDecoder.decodeNullableSerializableElement(descriptor, 72, IntRangeSerializer, null) as IntRange?
            voicePersonaToggles = compositeDecoder.decodeSerializableElement(descriptor, 73, VoicePersonaTogglesSerializer, null) as VoicePersonaToggles?
            voiceRatioConfig = compositeDecoder.decodeSerializableElement(descriptor, 74, VoiceRatioConfigSerializer, null) as VoiceRatioConfig?
            graduatedIntro = compositeDecoder.decodeBooleanElement(descriptor, 75)
            resonanceTimingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 76)
            fragmentHarmonyDuoEnabled = compositeDecoder.decodeBooleanElement(descriptor, 77)
            dominantVoiceSubliminal = compositeDecoder.decodeBooleanElement(descriptor, 78)
            userVoiceDeepSubliminal = compositeDecoder.decodeBooleanElement(descriptor, 79)
            dalsatroIntroEnabled = compositeDecoder.decodeBooleanElement(descriptor, 80)
            backgroundMusicTrackId = compositeDecoder.decodeNullableSerializableElement(descriptor, 81, String.serializer(), null) as String?
            backgroundMusicFilePath = compositeDecoder.decodeNullableSerializableElement(descriptor, 82, String.serializer(), null) as String?
            accessibleAffirmationIds = compositeDecoder.decodeSerializableElement(descriptor, 83, cachedParameters[83].value, null) as Set<String>?
            blockedAffirmationIds = compositeDecoder.decodeSerializableElement(descriptor, 84, cachedParameters[84].value, null) as Set<String>?
            favoritedAffirmationIds = compositeDecoder.decodeSerializableElement(descriptor, 85, cachedParameters[85].value, null) as Set<String>?
            maxUserRecordingsPerJourney = compositeDecoder.decodeIntElement(descriptor, 86)
            userRecordingCapScaleEnabled = compositeDecoder.decodeBooleanElement(descriptor, 87)
            userRecordingsEnabled = compositeDecoder.decodeBooleanElement(descriptor, 88)
            soloMode = compositeDecoder.decodeBooleanElement(descriptor, 89)
            voicePitchModulationEnabled = compositeDecoder.decodeBooleanElement(descriptor, 90)
            supportVoices = compositeDecoder.decodeSerializableElement(descriptor, 91, cachedParameters[91].value, null) as SupportVoices?
            sessionsToday = compositeDecoder.decodeIntElement(descriptor, 92)
            useCircadianBias = compositeDecoder.decodeBooleanElement(descriptor, 93)
            personaBalancingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 94)
            // Setting seen0 to -1 sets all 32 bits, marking indices 0 to 31 as read, because this
            // path read every element.
            seen0 = -1
            // Likewise -1 marks all of indices 32 to 63 in seen1 as read.
            seen1 = -1
            // Int.MAX_VALUE has bits 0 to 30 set, exactly the 31 elements 64 to 94, so the build
            // step takes every decoded value and no default.
            seen2 = Int.MAX_VALUE
        } else {
            // On the indexed path every mask starts at zero, meaning nothing read; each branch ORs
            // in its own bit once its value is assigned.
            seen0 = 0
            seen1 = 0
            seen2 = 0
            // The loop runs until the format reports the end of the structure; there is no fixed
            // count, because input may hold fewer or more entries than 95.
            var decoding = true
            while (decoding) {
                // decodeElementIndex returns the index of the next element present in the input,
                // in input order, so a format can skip optional elements or deliver them out of
                // order. If an index comes back twice, its branch runs again: the later value
                // replaces a scalar, a serializable read receives the earlier value as
                // previousValue, and the OR leaves the mask unchanged.
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // Each branch reads with the serializer childSerializers lists for that index and
                // then sets that index's bit. Any index other than -1 or 0 to 94 reaches the else
                // branch, which throws UnknownFieldException carrying that index.
                when (index) {
                    -1 -> decoding = false
                    0 -> {
                        // durationMs is read with the primitive Int read, matching
                        // Int.serializer() at entry 0.
                        durationMs = compositeDecoder.decodeIntElement(descriptor, 0)
                        // Mask 1 of seen0 is the bit the required-field check after the loop
                        // tests.
                        seen0 = seen0 or 1
                    }
                    1 -> {
                        // The current theme is passed as previousValue, which is still null unless
                        // theme appeared earlier in the same input.
                        theme =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), theme) as String?
                        seen0 = seen0 or 2
                    }
                    2 -> {
                        themeArcIntensity = compositeDecoder.decodeFloatElement(descriptor, 2)
                        seen0 = seen0 or 4
                    }
                    3 -> {
                        subliminalIntensity = compositeDecoder.decodeFloatElement(descriptor, 3)
                        seen0 = seen0 or 8
                    }
                    4 -> {
                        spatialMovement = compositeDecoder.decodeFloatElement(descriptor, 4)
                        seen0 = seen0 or 16
                    }
                    5 -> {
                        murmurationEnabled = compositeDecoder.decodeBooleanElement(descriptor, 5)
                        // Mask 32 is 1 shl 5 for index 5; each branch in seen0 uses 1 shl index.
                        seen0 = seen0 or 32
                    }
                    6 -> {
                        vbmEnabled = compositeDecoder.decodeBooleanElement(descriptor, 6)
                        seen0 = seen0 or 64
                    }
                    7 -> {
                        // maxAffirmations may be read as null and still sets mask 128, so an
                        // explicit null in the input wins over the default.
                        maxAffirmations =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), maxAffirmations) as Int?
                        seen0 = seen0 or 128
                    }
                    8 -> {
                        // preferredCategories is read through the nullable form of cached entry 8,
                        // matching the nullable wrapper childSerializers gives that index.
                        preferredCategories = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            8,
                            cachedParameters[8].value,
                            preferredCategories
                        ) as List<String>?
                        seen0 = seen0 or 256
                    }
                    9 -> {
                        randomSeed = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, Long.serializer(), randomSeed) as Long?
                        seen0 = seen0 or 512
                    }
                    10 -> {
                        // categoryWeights gets mask 1024 (1 shl 10); because its read is
                        // non-nullable, a set bit means the local holds a map for the !! below.
                        categoryWeights = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            10,
                            cachedParameters[10].value,
                            categoryWeights
                        ) as Map<String, Float>?
                        seen0 = seen0 or 1024
                    }
                    11 -> {
                        forceFirstCycleAffirmationIds = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            11,
                            cachedParameters[11].value,
                            forceFirstCycleAffirmationIds
                        ) as List<String>?
                        seen0 = seen0 or 2048
                    }
                    12 -> {
                        forceActiveRecordingId =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 12, String.serializer(), forceActiveRecordingId) as String?
                        seen0 = seen0 or 4096
                    }
                    13 -> {
                        preferUserVoice = compositeDecoder.decodeBooleanElement(descriptor, 13)
                        seen0 = seen0 or 8192
                    }
                    14 -> {
                        motionPatternEnabled = compositeDecoder.decodeBooleanElement(descriptor, 14)
                        seen0 = seen0 or 16384
                    }
                    15 -> {
                        circuitAwareSpatial = compositeDecoder.decodeBooleanElement(descriptor, 15)
                        seen0 = seen0 or 32768
                    }
                    16 -> {
                        spatialClusterAffinity = compositeDecoder.decodeBooleanElement(descriptor, 16)
                        seen0 = seen0 or 65536
                    }
                    17 -> {
                        clusterAffinityWeight = compositeDecoder.decodeFloatElement(descriptor, 17)
                        seen0 = seen0 or 131072
                    }
                    18 -> {
                        dancingNineEnabled = compositeDecoder.decodeBooleanElement(descriptor, 18)
                        seen0 = seen0 or 262144
                    }
                    19 -> {
                        dancingNine9d9Enabled = compositeDecoder.decodeBooleanElement(descriptor, 19)
                        seen0 = seen0 or 524288
                    }
                    20 -> {
                        d9IVoiceFloorRatio = compositeDecoder.decodeFloatElement(descriptor, 20)
                        seen0 = seen0 or 1048576
                    }
                    21 -> {
                        walkerEnabled = compositeDecoder.decodeBooleanElement(descriptor, 21)
                        seen0 = seen0 or 2097152
                    }
                    22 -> {
                        carryingWaveEnabled = compositeDecoder.decodeBooleanElement(descriptor, 22)
                        seen0 = seen0 or 4194304
                    }
                    23 -> {
                        // echoDepth sets mask 8388608, which is 1 shl 23.
                        echoDepth = compositeDecoder.decodeSerializableElement(descriptor, 23, cachedParameters[23].value, echoDepth) as EchoDepth?
                        seen0 = seen0 or 8388608
                    }
                    24 -> {
                        gapFillingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 24)
                        seen0 = seen0 or 16777216
                    }
                    25 -> {
                        subliminalTierCount = compositeDecoder.decodeIntElement(descriptor, 25)
                        seen0 = seen0 or 33554432
                    }
                    26 -> {
                        concurrencyBudget = compositeDecoder.decodeIntElement(descriptor, 26)
                        seen0 = seen0 or 67108864
                    }
                    27 -> {
                        neuroacousticArchetype =
                            compositeDecoder.decodeSerializableElement(descriptor, 27, cachedParameters[27].value, neuroacousticArchetype) as NeuroacousticArchetype?
                        seen0 = seen0 or 134217728
                    }
                    28 -> {
                        d9ScheduleMode =
                            compositeDecoder.decodeSerializableElement(descriptor, 28, cachedParameters[28].value, d9ScheduleMode) as D9Schedule?
                        seen0 = seen0 or 268435456
                    }
                    29 -> {
                        journeyIntent =
                            compositeDecoder.decodeSerializableElement(descriptor, 29, cachedParameters[29].value, journeyIntent) as AffirmationsDetailComponent?
                        seen0 = seen0 or 536870912
                    }
                    30 -> {
                        vbmDivineOrdering = compositeDecoder.decodeBooleanElement(descriptor, 30)
                        seen0 = seen0 or 1073741824
                    }
                    31 -> {
                        prominenceOscillation = compositeDecoder.decodeBooleanElement(descriptor, 31)
                        // Index 31 uses Int.MIN_VALUE because 1 shl 31 lands on the sign bit,
                        // which is -2147483648 as an Int.
                        seen0 = seen0 or Int.MIN_VALUE
                    }
                    32 -> {
                        crrfPatternReversal = compositeDecoder.decodeBooleanElement(descriptor, 32)
                        // From index 32 onward bits go into seen1 starting again at 1, so index 33
                        // below sets 2 and index 34 sets 4.
                        seen1 = seen1 or 1
                    }
                    33 -> {
                        patternCycleEnabled = compositeDecoder.decodeBooleanElement(descriptor, 33)
                        seen1 = seen1 or 2
                    }
                    34 -> {
                        // dualSyncMode is read through the nullable form of cached entry 34, so an
                        // explicit null sets mask 4 and is kept in the result.
                        dualSyncMode =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 34, cachedParameters[34].value, dualSyncMode) as BlendMode2?
                        seen1 = seen1 or 4
                    }
                    35 -> {
                        whisperProcessing = compositeDecoder.decodeBooleanElement(descriptor, 35)
                        seen1 = seen1 or 8
                    }
                    36 -> {
                        emphasisWhisperBandEnabled = compositeDecoder.decodeBooleanElement(descriptor, 36)
                        seen1 = seen1 or 16
                    }
                    37 -> {
                        emphasisWhisperMaxPerJourney = compositeDecoder.decodeIntElement(descriptor, 37)
                        seen1 = seen1 or 32
                    }
                    38 -> {
                        whisperSfVoiceOnly = compositeDecoder.decodeBooleanElement(descriptor, 38)
                        seen1 = seen1 or 64
                    }
                    39 -> {
                        vbmVoiceEntryScheduleEnabled = compositeDecoder.decodeBooleanElement(descriptor, 39)
                        seen1 = seen1 or 128
                    }
                    40 -> {
                        entrainmentSubstrateEnabled = compositeDecoder.decodeBooleanElement(descriptor, 40)
                        seen1 = seen1 or 256
                    }
                    41 -> {
                        bedTuning432Enabled = compositeDecoder.decodeBooleanElement(descriptor, 41)
                        seen1 = seen1 or 512
                    }
                    42 -> {
                        thematicMatching = compositeDecoder.decodeBooleanElement(descriptor, 42)
                        seen1 = seen1 or 1024
                    }
                    43 -> {
                        voiceMutingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 43)
                        seen1 = seen1 or 2048
                    }
                    44 -> {
                        toroidalSpatialEnabled = compositeDecoder.decodeBooleanElement(descriptor, 44)
                        seen1 = seen1 or 4096
                    }
                    45 -> {
                        bedSpatialMode =
                            compositeDecoder.decodeSerializableElement(descriptor, 45, cachedParameters[45].value, bedSpatialMode) as MotionMode?
                        seen1 = seen1 or 8192
                    }
                    46 -> {
                        measuredHrtfEnabled = compositeDecoder.decodeBooleanElement(descriptor, 46)
                        seen1 = seen1 or 16384
                    }
                    47 -> {
                        vbmAntiHabituationEnabled = compositeDecoder.decodeBooleanElement(descriptor, 47)
                        seen1 = seen1 or 32768
                    }
                    48 -> {
                        deepBreathingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 48)
                        seen1 = seen1 or 65536
                    }
                    49 -> {
                        harmonyVoicesEnabled = compositeDecoder.decodeBooleanElement(descriptor, 49)
                        seen1 = seen1 or 131072
                    }
                    50 -> {
                        dynamicHarmonyMaxPerJourney = compositeDecoder.decodeIntElement(descriptor, 50)
                        seen1 = seen1 or 262144
                    }
                    51 -> {
                        singleWordHarmonyEnabled = compositeDecoder.decodeBooleanElement(descriptor, 51)
                        seen1 = seen1 or 524288
                    }
                    52 -> {
                        singleWordHarmonyMaxPerJourney = compositeDecoder.decodeIntElement(descriptor, 52)
                        seen1 = seen1 or 1048576
                    }
                    53 -> {
                        instantStartEnabled = compositeDecoder.decodeBooleanElement(descriptor, 53)
                        seen1 = seen1 or 2097152
                    }
                    54 -> {
                        progressiveAssemblyEnabled = compositeDecoder.decodeBooleanElement(descriptor, 54)
                        seen1 = seen1 or 4194304
                    }
                    55 -> {
                        maxPreloadDurationS = compositeDecoder.decodeIntElement(descriptor, 55)
                        seen1 = seen1 or 8388608
                    }
                    56 -> {
                        // flowConfig sets mask 16777216 (1 shl 24, from 56 minus 32) and passes
                        // any earlier flowConfig from the same input as previousValue.
                        flowConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            56,
                            JourneyFlowConfigSerializer,
                            flowConfig
                        ) as JourneyFlowConfig?
                        seen1 = seen1 or 16777216
                    }
                    57 -> {
                        femaleHybridPhaseAware = compositeDecoder.decodeBooleanElement(descriptor, 57)
                        seen1 = seen1 or 33554432
                    }
                    58 -> {
                        compositeEnabled = compositeDecoder.decodeBooleanElement(descriptor, 58)
                        seen1 = seen1 or 67108864
                    }
                    59 -> {
                        internalBlockProbability = compositeDecoder.decodeFloatElement(descriptor, 59)
                        seen1 = seen1 or 134217728
                    }
                    60 -> {
                        internalBlockSilenceGapMs = compositeDecoder.decodeIntElement(descriptor, 60)
                        seen1 = seen1 or 268435456
                    }
                    61 -> {
                        internalBlockSpatialProfile =
                            compositeDecoder.decodeSerializableElement(descriptor, 61, cachedParameters[61].value, internalBlockSpatialProfile) as BudgetManager?
                        seen1 = seen1 or 536870912
                    }
                    62 -> {
                        crossfadeDurationMs = compositeDecoder.decodeIntElement(descriptor, 62)
                        seen1 = seen1 or 1073741824
                    }
                    63 -> {
                        // circuitHrtfTierOverride is read as nullable through entry 63, but the
                        // build step unwraps it with !! when mask Int.MIN_VALUE of seen1 is set.
                        circuitHrtfTierOverride = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            63,
                            cachedParameters[63].value,
                            circuitHrtfTierOverride
                        ) as Map<String, String>?
                        seen1 = seen1 or Int.MIN_VALUE
                    }
                    64 -> {
                        // deviceTier is the first element of seen2 and sets mask 1, since 64 minus
                        // 64 is 0.
                        deviceTier =
                            compositeDecoder.decodeSerializableElement(descriptor, 64, cachedParameters[64].value, deviceTier) as DeviceTier?
                        seen2 = seen2 or 1
                    }
                    65 -> {
                        // worldview is read as a plain string, so the value held after this branch
                        // is non-null.
                        worldview = compositeDecoder.decodeStringElement(descriptor, 65)
                        seen2 = seen2 or 2
                    }
                    66 -> {
                        backgroundMusicEnabled = compositeDecoder.decodeBooleanElement(descriptor, 66)
                        seen2 = seen2 or 4
                    }
                    67 -> {
                        neuroacousticSoundscapeEnabled = compositeDecoder.decodeBooleanElement(descriptor, 67)
                        seen2 = seen2 or 8
                    }
                    68 -> {
                        nuggetCacheEnabled = compositeDecoder.decodeBooleanElement(descriptor, 68)
                        seen2 = seen2 or 16
                    }
                    69 -> {
                        targetDurationMinutes = compositeDecoder.decodeIntElement(descriptor, 69)
                        seen2 = seen2 or 32
                    }
                    70 -> {
                        infiniteMode = compositeDecoder.decodeBooleanElement(descriptor, 70)
                        seen2 = seen2 or 64
                    }
                    71 -> {
                        minCacheBeforePlay = compositeDecoder.decodeIntElement(descriptor, 71)
                        seen2 = seen2 or 128
                    }
                    72 -> {
                        // circuitEmphasisRange sets mask 256 in seen2, since 72 minus 64 is 8.
                        circuitEmphasisRange = compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            72,
                            IntRangeSerializer,
                            circuitEmphasisRange
                        ) as IntRange?
                        seen2 = seen2 or 256
                    }
                    73 -> {
                        voicePersonaToggles = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            73,
                            VoicePersonaTogglesSerializer,
                            voicePersonaToggles
                        ) as VoicePersonaToggles?
                        seen2 = seen2 or 512
                    }
                    74 -> {
                        voiceRatioConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            74,
                            VoiceRatioConfigSerializer,
                            voiceRatioConfig
                        ) as VoiceRatioConfig?
                        seen2 = seen2 or 1024
                    }
                    75 -> {
                        graduatedIntro = compositeDecoder.decodeBooleanElement(descriptor, 75)
                        seen2 = seen2 or 2048
                    }
                    76 -> {
                        resonanceTimingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 76)
                        seen2 = seen2 or 4096
                    }
                    77 -> {
                        fragmentHarmonyDuoEnabled = compositeDecoder.decodeBooleanElement(descriptor, 77)
                        seen2 = seen2 or 8192
                    }
                    78 -> {
                        dominantVoiceSubliminal = compositeDecoder.decodeBooleanElement(descriptor, 78)
                        seen2 = seen2 or 16384
                    }
                    79 -> {
                        userVoiceDeepSubliminal = compositeDecoder.decodeBooleanElement(descriptor, 79)
                        seen2 = seen2 or 32768
                    }
                    80 -> {
                        dalsatroIntroEnabled = compositeDecoder.decodeBooleanElement(descriptor, 80)
                        seen2 = seen2 or 65536
                    }
                    81 -> {
                        backgroundMusicTrackId =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 81, String.serializer(), backgroundMusicTrackId) as String?
                        seen2 = seen2 or 131072
                    }
                    82 -> {
                        backgroundMusicFilePath =
                            compositeDecoder.decodeNullableSerializableElement(descriptor, 82, String.serializer(), backgroundMusicFilePath) as String?
                        seen2 = seen2 or 262144
                    }
                    83 -> {
                        // accessibleAffirmationIds is read through cached entry 83 with
                        // previousValue set to any earlier read, and sets mask 524288 (1 shl 19).
                        accessibleAffirmationIds = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            83,
                            cachedParameters[83].value,
                            accessibleAffirmationIds
                        ) as Set<String>?
                        seen2 = seen2 or 524288
                    }
                    84 -> {
                        blockedAffirmationIds = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            84,
                            cachedParameters[84].value,
                            blockedAffirmationIds
                        ) as Set<String>?
                        seen2 = seen2 or 1048576
                    }
                    85 -> {
                        favoritedAffirmationIds = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            85,
                            cachedParameters[85].value,
                            favoritedAffirmationIds
                        ) as Set<String>?
                        seen2 = seen2 or 2097152
                    }
                    86 -> {
                        maxUserRecordingsPerJourney = compositeDecoder.decodeIntElement(descriptor, 86)
                        // maxUserRecordingsPerJourney at index 86 sets mask 4194304, which is 1
                        // shl 22.
                        seen2 = seen2 or 4194304
                    }
                    87 -> {
                        userRecordingCapScaleEnabled = compositeDecoder.decodeBooleanElement(descriptor, 87)
                        seen2 = seen2 or 8388608
                    }
                    88 -> {
                        userRecordingsEnabled = compositeDecoder.decodeBooleanElement(descriptor, 88)
                        seen2 = seen2 or 16777216
                    }
                    89 -> {
                        soloMode = compositeDecoder.decodeBooleanElement(descriptor, 89)
                        seen2 = seen2 or 33554432
                    }
                    90 -> {
                        voicePitchModulationEnabled = compositeDecoder.decodeBooleanElement(descriptor, 90)
                        seen2 = seen2 or 67108864
                    }
                    91 -> {
                        supportVoices =
                            compositeDecoder.decodeSerializableElement(descriptor, 91, cachedParameters[91].value, supportVoices) as SupportVoices?
                        seen2 = seen2 or 134217728
                    }
                    92 -> {
                        sessionsToday = compositeDecoder.decodeIntElement(descriptor, 92)
                        seen2 = seen2 or 268435456
                    }
                    93 -> {
                        useCircadianBias = compositeDecoder.decodeBooleanElement(descriptor, 93)
                        seen2 = seen2 or 536870912
                    }
                    94 -> {
                        personaBalancingEnabled = compositeDecoder.decodeBooleanElement(descriptor, 94)
                        // personaBalancingEnabled at index 94 sets mask 1073741824, which is 1 shl
                        // 30, the highest bit any element uses.
                        seen2 = seen2 or 1073741824
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure closes the object after the last element on either path. The required-field
        // check and the building below run after it, so a MissingFieldException is raised with the
        // structure already closed.
        compositeDecoder.endStructure(descriptor)
        // durationMs has no default, so its absence fails; each other element whose bit is clear takes
        // the property's default, as the generated constructor would.
        if ((seen0 and 1) == 0) throw kotlinx.serialization.MissingFieldException("durationMs", descriptor.serialName)
        // Constructing JourneyConfig with only durationMs gives an instance whose other properties
        // hold their declared defaults, and each element whose bit is clear copies its value from
        // that instance. Every default argument expression is evaluated here, even on the
        // sequential path, where all bits are set and none of these values is used.
        val defaults = JourneyConfig(durationMs = durationMs)
        // Each argument takes the decoded local when its bit is set and the defaults property
        // otherwise. Example: input with only durationMs=600000 and theme=null leaves seen0 at 3,
        // so theme becomes the decoded null and themeArcIntensity comes from defaults. Locals
        // filled by a non-nullable read are unwrapped with !!, because their bit is set only in
        // the branch that assigned them.
        return JourneyConfig(
            durationMs = durationMs,
            theme = if ((seen0 and 2) != 0) theme else defaults.theme,
            themeArcIntensity = if ((seen0 and 4) != 0) themeArcIntensity else defaults.themeArcIntensity,
            subliminalIntensity = if ((seen0 and 8) != 0) subliminalIntensity else defaults.subliminalIntensity,
            spatialMovement = if ((seen0 and 16) != 0) spatialMovement else defaults.spatialMovement,
            murmurationEnabled = if ((seen0 and 32) != 0) murmurationEnabled else defaults.murmurationEnabled,
            vbmEnabled = if ((seen0 and 64) != 0) vbmEnabled else defaults.vbmEnabled,
            maxAffirmations = if ((seen0 and 128) != 0) maxAffirmations else defaults.maxAffirmations,
            preferredCategories = if ((seen0 and 256) != 0) preferredCategories else defaults.preferredCategories,
            randomSeed = if ((seen0 and 512) != 0) randomSeed else defaults.randomSeed,
            categoryWeights = if ((seen0 and 1024) != 0) categoryWeights!! else defaults.categoryWeights,
            forceFirstCycleAffirmationIds = if ((seen0 and 2048) != 0) forceFirstCycleAffirmationIds!! else defaults.forceFirstCycleAffirmationIds,
            forceActiveRecordingId = if ((seen0 and 4096) != 0) forceActiveRecordingId else defaults.forceActiveRecordingId,
            preferUserVoice = if ((seen0 and 8192) != 0) preferUserVoice else defaults.preferUserVoice,
            motionPatternEnabled = if ((seen0 and 16384) != 0) motionPatternEnabled else defaults.motionPatternEnabled,
            circuitAwareSpatial = if ((seen0 and 32768) != 0) circuitAwareSpatial else defaults.circuitAwareSpatial,
            spatialClusterAffinity = if ((seen0 and 65536) != 0) spatialClusterAffinity else defaults.spatialClusterAffinity,
            clusterAffinityWeight = if ((seen0 and 131072) != 0) clusterAffinityWeight else defaults.clusterAffinityWeight,
            dancingNineEnabled = if ((seen0 and 262144) != 0) dancingNineEnabled else defaults.dancingNineEnabled,
            dancingNine9d9Enabled = if ((seen0 and 524288) != 0) dancingNine9d9Enabled else defaults.dancingNine9d9Enabled,
            d9IVoiceFloorRatio = if ((seen0 and 1048576) != 0) d9IVoiceFloorRatio else defaults.d9IVoiceFloorRatio,
            walkerEnabled = if ((seen0 and 2097152) != 0) walkerEnabled else defaults.walkerEnabled,
            carryingWaveEnabled = if ((seen0 and 4194304) != 0) carryingWaveEnabled else defaults.carryingWaveEnabled,
            echoDepth = if ((seen0 and 8388608) != 0) echoDepth!! else defaults.echoDepth,
            gapFillingEnabled = if ((seen0 and 16777216) != 0) gapFillingEnabled else defaults.gapFillingEnabled,
            subliminalTierCount = if ((seen0 and 33554432) != 0) subliminalTierCount else defaults.subliminalTierCount,
            concurrencyBudget = if ((seen0 and 67108864) != 0) concurrencyBudget else defaults.concurrencyBudget,
            neuroacousticArchetype = if ((seen0 and 134217728) != 0) neuroacousticArchetype!! else defaults.neuroacousticArchetype,
            d9ScheduleMode = if ((seen0 and 268435456) != 0) d9ScheduleMode!! else defaults.d9ScheduleMode,
            journeyIntent = if ((seen0 and 536870912) != 0) journeyIntent!! else defaults.journeyIntent,
            vbmDivineOrdering = if ((seen0 and 1073741824) != 0) vbmDivineOrdering else defaults.vbmDivineOrdering,
            prominenceOscillation = if ((seen0 and Int.MIN_VALUE) != 0) prominenceOscillation else defaults.prominenceOscillation,
            crrfPatternReversal = if ((seen1 and 1) != 0) crrfPatternReversal else defaults.crrfPatternReversal,
            patternCycleEnabled = if ((seen1 and 2) != 0) patternCycleEnabled else defaults.patternCycleEnabled,
            dualSyncMode = if ((seen1 and 4) != 0) dualSyncMode else defaults.dualSyncMode,
            whisperProcessing = if ((seen1 and 8) != 0) whisperProcessing else defaults.whisperProcessing,
            emphasisWhisperBandEnabled = if ((seen1 and 16) != 0) emphasisWhisperBandEnabled else defaults.emphasisWhisperBandEnabled,
            emphasisWhisperMaxPerJourney = if ((seen1 and 32) != 0) emphasisWhisperMaxPerJourney else defaults.emphasisWhisperMaxPerJourney,
            whisperSfVoiceOnly = if ((seen1 and 64) != 0) whisperSfVoiceOnly else defaults.whisperSfVoiceOnly,
            vbmVoiceEntryScheduleEnabled = if ((seen1 and 128) != 0) vbmVoiceEntryScheduleEnabled else defaults.vbmVoiceEntryScheduleEnabled,
            entrainmentSubstrateEnabled = if ((seen1 and 256) != 0) entrainmentSubstrateEnabled else defaults.entrainmentSubstrateEnabled,
            bedTuning432Enabled = if ((seen1 and 512) != 0) bedTuning432Enabled else defaults.bedTuning432Enabled,
            thematicMatching = if ((seen1 and 1024) != 0) thematicMatching else defaults.thematicMatching,
            voiceMutingEnabled = if ((seen1 and 2048) != 0) voiceMutingEnabled else defaults.voiceMutingEnabled,
            toroidalSpatialEnabled = if ((seen1 and 4096) != 0) toroidalSpatialEnabled else defaults.toroidalSpatialEnabled,
            bedSpatialMode = if ((seen1 and 8192) != 0) bedSpatialMode!! else defaults.bedSpatialMode,
            measuredHrtfEnabled = if ((seen1 and 16384) != 0) measuredHrtfEnabled else defaults.measuredHrtfEnabled,
            vbmAntiHabituationEnabled = if ((seen1 and 32768) != 0) vbmAntiHabituationEnabled else defaults.vbmAntiHabituationEnabled,
            deepBreathingEnabled = if ((seen1 and 65536) != 0) deepBreathingEnabled else defaults.deepBreathingEnabled,
            harmonyVoicesEnabled = if ((seen1 and 131072) != 0) harmonyVoicesEnabled else defaults.harmonyVoicesEnabled,
            dynamicHarmonyMaxPerJourney = if ((seen1 and 262144) != 0) dynamicHarmonyMaxPerJourney else defaults.dynamicHarmonyMaxPerJourney,
            singleWordHarmonyEnabled = if ((seen1 and 524288) != 0) singleWordHarmonyEnabled else defaults.singleWordHarmonyEnabled,
            singleWordHarmonyMaxPerJourney = if ((seen1 and 1048576) != 0) singleWordHarmonyMaxPerJourney else defaults.singleWordHarmonyMaxPerJourney,
            instantStartEnabled = if ((seen1 and 2097152) != 0) instantStartEnabled else defaults.instantStartEnabled,
            progressiveAssemblyEnabled = if ((seen1 and 4194304) != 0) progressiveAssemblyEnabled else defaults.progressiveAssemblyEnabled,
            maxPreloadDurationS = if ((seen1 and 8388608) != 0) maxPreloadDurationS else defaults.maxPreloadDurationS,
            flowConfig = if ((seen1 and 16777216) != 0) flowConfig!! else defaults.flowConfig,
            femaleHybridPhaseAware = if ((seen1 and 33554432) != 0) femaleHybridPhaseAware else defaults.femaleHybridPhaseAware,
            compositeEnabled = if ((seen1 and 67108864) != 0) compositeEnabled else defaults.compositeEnabled,
            internalBlockProbability = if ((seen1 and 134217728) != 0) internalBlockProbability else defaults.internalBlockProbability,
            internalBlockSilenceGapMs = if ((seen1 and 268435456) != 0) internalBlockSilenceGapMs else defaults.internalBlockSilenceGapMs,
            internalBlockSpatialProfile = if ((seen1 and 536870912) != 0) internalBlockSpatialProfile!! else defaults.internalBlockSpatialProfile,
            crossfadeDurationMs = if ((seen1 and 1073741824) != 0) crossfadeDurationMs else defaults.crossfadeDurationMs,
            circuitHrtfTierOverride = if ((seen1 and Int.MIN_VALUE) != 0) circuitHrtfTierOverride!! else defaults.circuitHrtfTierOverride,
            deviceTier = if ((seen2 and 1) != 0) deviceTier!! else defaults.deviceTier,
            worldview = if ((seen2 and 2) != 0) worldview!! else defaults.worldview,
            backgroundMusicEnabled = if ((seen2 and 4) != 0) backgroundMusicEnabled else defaults.backgroundMusicEnabled,
            neuroacousticSoundscapeEnabled = if ((seen2 and 8) != 0) neuroacousticSoundscapeEnabled else defaults.neuroacousticSoundscapeEnabled,
            nuggetCacheEnabled = if ((seen2 and 16) != 0) nuggetCacheEnabled else defaults.nuggetCacheEnabled,
            targetDurationMinutes = if ((seen2 and 32) != 0) targetDurationMinutes else defaults.targetDurationMinutes,
            infiniteMode = if ((seen2 and 64) != 0) infiniteMode else defaults.infiniteMode,
            minCacheBeforePlay = if ((seen2 and 128) != 0) minCacheBeforePlay else defaults.minCacheBeforePlay,
            circuitEmphasisRange = if ((seen2 and 256) != 0) circuitEmphasisRange else defaults.circuitEmphasisRange,
            voicePersonaToggles = if ((seen2 and 512) != 0) voicePersonaToggles!! else defaults.voicePersonaToggles,
            voiceRatioConfig = if ((seen2 and 1024) != 0) voiceRatioConfig!! else defaults.voiceRatioConfig,
            graduatedIntro = if ((seen2 and 2048) != 0) graduatedIntro else defaults.graduatedIntro,
            resonanceTimingEnabled = if ((seen2 and 4096) != 0) resonanceTimingEnabled else defaults.resonanceTimingEnabled,
            fragmentHarmonyDuoEnabled = if ((seen2 and 8192) != 0) fragmentHarmonyDuoEnabled else defaults.fragmentHarmonyDuoEnabled,
            dominantVoiceSubliminal = if ((seen2 and 16384) != 0) dominantVoiceSubliminal else defaults.dominantVoiceSubliminal,
            userVoiceDeepSubliminal = if ((seen2 and 32768) != 0) userVoiceDeepSubliminal else defaults.userVoiceDeepSubliminal,
            dalsatroIntroEnabled = if ((seen2 and 65536) != 0) dalsatroIntroEnabled else defaults.dalsatroIntroEnabled,
            backgroundMusicTrackId = if ((seen2 and 131072) != 0) backgroundMusicTrackId else defaults.backgroundMusicTrackId,
            backgroundMusicFilePath = if ((seen2 and 262144) != 0) backgroundMusicFilePath else defaults.backgroundMusicFilePath,
            accessibleAffirmationIds = if ((seen2 and 524288) != 0) accessibleAffirmationIds!! else defaults.accessibleAffirmationIds,
            blockedAffirmationIds = if ((seen2 and 1048576) != 0) blockedAffirmationIds!! else defaults.blockedAffirmationIds,
            favoritedAffirmationIds = if ((seen2 and 2097152) != 0) favoritedAffirmationIds!! else defaults.favoritedAffirmationIds,
            maxUserRecordingsPerJourney = if ((seen2 and 4194304) != 0) maxUserRecordingsPerJourney else defaults.maxUserRecordingsPerJourney,
            userRecordingCapScaleEnabled = if ((seen2 and 8388608) != 0) userRecordingCapScaleEnabled else defaults.userRecordingCapScaleEnabled,
            userRecordingsEnabled = if ((seen2 and 16777216) != 0) userRecordingsEnabled else defaults.userRecordingsEnabled,
            soloMode = if ((seen2 and 33554432) != 0) soloMode else defaults.soloMode,
            voicePitchModulationEnabled = if ((seen2 and 67108864) != 0) voicePitchModulationEnabled else defaults.voicePitchModulationEnabled,
            supportVoices = if ((seen2 and 134217728) != 0) supportVoices!! else defaults.supportVoices,
            sessionsToday = if ((seen2 and 268435456) != 0) sessionsToday else defaults.sessionsToday,
            useCircadianBias = if ((seen2 and 536870912) != 0) useCircadianBias else defaults.useCircadianBias,
            personaBalancingEnabled = if ((seen2 and 1073741824) != 0) personaBalancingEnabled else defaults.personaBalancingEnabled
        )
    }

    /**
     * Writes the elements in index order. durationMs is always written, and any other element is
     * written only when the format asks for defaults or the value differs from the literal in its
     * condition; with defaults off, a config that matches every literal encodes as just
     * durationMs. A skipped element is restored on read from JourneyConfig's own default, so each
     * literal must equal that default for the value to survive a round trip.
     */
    override fun serialize(encoder: Encoder, value: JourneyConfig) {
        // beginStructure opens the object with the same descriptor deserialize uses, and
        // endStructure at the end of the method closes it.
        val compositeEncoder = encoder.beginStructure(descriptor)
        // These are the same cached entries as in childSerializers and deserialize. Each one is
        // cast to SerializationStrategy<Any?> where it is used, because the array holds
        // star-projected serializers and the typed property value must be passed to them.
        val cachedParameters = JourneyConfig.lazyChildSerializers
        // durationMs is required, so it is encoded with no default check, matching its isOptional
        // false in the descriptor.
        compositeEncoder.encodeIntElement(descriptor, 0, value.durationMs)
        // shouldEncodeElementDefault is asked first, and when the format is set to write defaults
        // it returns true and the value test is skipped. In that case a null theme is written as
        // an explicit null. Otherwise a null theme is omitted and comes back as the default
        // JourneyConfig's theme.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.theme != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.theme
            )
        }
        // Floats are tested with compareTo against the literal. A themeArcIntensity of 1.0f is
        // omitted, while 0.8f is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.themeArcIntensity.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(
                descriptor,
                2,
                value.themeArcIntensity
            )
        }
        // subliminalIntensity is likewise skipped at 1.0f and written at any other value, such as
        // 0.5f.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.subliminalIntensity.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(
                descriptor,
                3,
                value.subliminalIntensity
            )
        }
        // spatialMovement is skipped at 1.0f and written at any other value.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.spatialMovement.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(
                descriptor,
                4,
                value.spatialMovement
            )
        }
        // Booleans whose treated default is true, like murmurationEnabled, are written only when
        // false or when defaults are forced. Omitting true relies on the reader taking true from
        // the default JourneyConfig.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || !value.murmurationEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                5,
                value.murmurationEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || !value.vbmEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                6,
                value.vbmEnabled
            )
        }
        // maxAffirmations is written through the nullable Int serializer when non-null or when
        // defaults are forced, so a forced write may emit an explicit null.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.maxAffirmations != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                7,
                Int.serializer(),
                value.maxAffirmations
            )
        }
        // preferredCategories uses the nullable write with cached entry 8, matching the nullable
        // read in deserialize.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.preferredCategories != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                8,
                cachedParameters[8].value as SerializationStrategy<Any?>,
                value.preferredCategories
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.randomSeed != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                9,
                Long.serializer(),
                value.randomSeed
            )
        }
        // The test against emptyMap uses map equality, so any empty map is skipped, not only the
        // shared empty instance, and a map with one entry such as a single category weight is
        // written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.categoryWeights != emptyMap<String, Float?>()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                10,
                cachedParameters[10].value as SerializationStrategy<Any?>,
                value.categoryWeights
            )
        }
        // The list comparison is also by equality: an empty list of any implementation is skipped,
        // and the written list keeps its order through cached entry 11.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.forceFirstCycleAffirmationIds != emptyList<String>()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                11,
                cachedParameters[11].value as SerializationStrategy<Any?>,
                value.forceFirstCycleAffirmationIds
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.forceActiveRecordingId != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                12,
                String.serializer(),
                value.forceActiveRecordingId
            )
        }
        // preferUserVoice is treated as defaulting to false, so it is written only when true or
        // when defaults are forced.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.preferUserVoice) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                13,
                value.preferUserVoice
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || !value.motionPatternEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                14,
                value.motionPatternEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || !value.circuitAwareSpatial) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                15,
                value.circuitAwareSpatial
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || !value.spatialClusterAffinity) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                16,
                value.spatialClusterAffinity
            )
        }
        // clusterAffinityWeight is compared against 1.5f rather than 1.0f. A weight of 1.5f is
        // omitted, while 2.0f is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || value.clusterAffinityWeight.compareTo(
                1.5f
            ) != 0
        ) {
            compositeEncoder.encodeFloatElement(
                descriptor,
                17,
                value.clusterAffinityWeight
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || value.dancingNineEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                18,
                value.dancingNineEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 19) || value.dancingNine9d9Enabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                19,
                value.dancingNine9d9Enabled
            )
        }
        // d9IVoiceFloorRatio is compared against 1.0f like the other ratios above.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 20) || value.d9IVoiceFloorRatio.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(
                descriptor,
                20,
                value.d9IVoiceFloorRatio
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 21) || !value.walkerEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                21,
                value.walkerEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 22) || value.carryingWaveEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                22,
                value.carryingWaveEnabled
            )
        }
        // echoDepth is skipped when it equals EchoDepth.NONE; any other value is written through
        // cached entry 23.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 23) || value.echoDepth != EchoDepth.NONE) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                23,
                cachedParameters[23].value as SerializationStrategy<Any?>,
                value.echoDepth
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 24) || !value.gapFillingEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                24,
                value.gapFillingEnabled
            )
        }
        // subliminalTierCount is skipped at 3, so a count of 4 or 0 is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 25) || value.subliminalTierCount != 3) {
            compositeEncoder.encodeIntElement(
                descriptor,
                25,
                value.subliminalTierCount
            )
        }
        // concurrencyBudget is skipped at 5 and written for any other budget.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 26) || value.concurrencyBudget != 5) {
            compositeEncoder.encodeIntElement(
                descriptor,
                26,
                value.concurrencyBudget
            )
        }
        // The default is NeuroacousticArchetype.LIGHT; any other constant is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 27) || value.neuroacousticArchetype != NeuroacousticArchetype.LIGHT) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                27,
                cachedParameters[27].value as SerializationStrategy<Any?>,
                value.neuroacousticArchetype
            )
        }
        // d9ScheduleMode is skipped when it equals D9Schedule.OCCASIONAL and otherwise written
        // through cached entry 28.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 28) || value.d9ScheduleMode != D9Schedule.OCCASIONAL) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                28,
                cachedParameters[28].value as SerializationStrategy<Any?>,
                value.d9ScheduleMode
            )
        }
        // journeyIntent is skipped when it equals AffirmationsDetailComponent.STANDARD and
        // otherwise written through cached entry 29.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 29) || value.journeyIntent != AffirmationsDetailComponent.STANDARD) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                29,
                cachedParameters[29].value as SerializationStrategy<Any?>,
                value.journeyIntent
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 30) || value.vbmDivineOrdering) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                30,
                value.vbmDivineOrdering
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 31) || value.prominenceOscillation) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                31,
                value.prominenceOscillation
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 32) || value.crrfPatternReversal) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                32,
                value.crrfPatternReversal
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 33) || !value.patternCycleEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                33,
                value.patternCycleEnabled
            )
        }
        // dualSyncMode is written with the nullable strategy, so a forced write of a null value
        // emits an explicit null that deserialize keeps.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 34) || value.dualSyncMode != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                34,
                cachedParameters[34].value as SerializationStrategy<Any?>,
                value.dualSyncMode
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 35) || value.whisperProcessing) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                35,
                value.whisperProcessing
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 36) || value.emphasisWhisperBandEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                36,
                value.emphasisWhisperBandEnabled
            )
        }
        // emphasisWhisperMaxPerJourney is skipped at 6 and written for any other cap.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 37) || value.emphasisWhisperMaxPerJourney != 6) {
            compositeEncoder.encodeIntElement(
                descriptor,
                37,
                value.emphasisWhisperMaxPerJourney
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 38) || !value.whisperSfVoiceOnly) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                38,
                value.whisperSfVoiceOnly
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 39) || !value.vbmVoiceEntryScheduleEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                39,
                value.vbmVoiceEntryScheduleEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 40) || value.entrainmentSubstrateEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                40,
                value.entrainmentSubstrateEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 41) || value.bedTuning432Enabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                41,
                value.bedTuning432Enabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 42) || value.thematicMatching) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                42,
                value.thematicMatching
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 43) || value.voiceMutingEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                43,
                value.voiceMutingEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 44) || value.toroidalSpatialEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                44,
                value.toroidalSpatialEnabled
            )
        }
        // bedSpatialMode is skipped when it equals MotionMode.FLAT and otherwise written through
        // cached entry 45.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 45) || value.bedSpatialMode != MotionMode.FLAT) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                45,
                cachedParameters[45].value as SerializationStrategy<Any?>,
                value.bedSpatialMode
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 46) || !value.measuredHrtfEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                46,
                value.measuredHrtfEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 47) || value.vbmAntiHabituationEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                47,
                value.vbmAntiHabituationEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 48) || value.deepBreathingEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                48,
                value.deepBreathingEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 49) || value.harmonyVoicesEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                49,
                value.harmonyVoicesEnabled
            )
        }
        // dynamicHarmonyMaxPerJourney is skipped at 2; singleWordHarmonyMaxPerJourney below uses
        // 8.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 50) || value.dynamicHarmonyMaxPerJourney != 2) {
            compositeEncoder.encodeIntElement(
                descriptor,
                50,
                value.dynamicHarmonyMaxPerJourney
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 51) || value.singleWordHarmonyEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                51,
                value.singleWordHarmonyEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 52) || value.singleWordHarmonyMaxPerJourney != 8) {
            compositeEncoder.encodeIntElement(
                descriptor,
                52,
                value.singleWordHarmonyMaxPerJourney
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 53) || !value.instantStartEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                53,
                value.instantStartEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 54) || !value.progressiveAssemblyEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                54,
                value.progressiveAssemblyEnabled
            )
        }
        // maxPreloadDurationS is skipped at 54 and written for any other value.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 55) || value.maxPreloadDurationS != 54) {
            compositeEncoder.encodeIntElement(
                descriptor,
                55,
                value.maxPreloadDurationS
            )
        }
        // flowConfig is compared by equals against a JourneyFlowConfig built with no arguments on
        // each call, so the skip depends on how that type defines equality.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 56) || value.flowConfig != JourneyFlowConfig()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                56,
                JourneyFlowConfigSerializer,
                value.flowConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 57) || value.femaleHybridPhaseAware) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                57,
                value.femaleHybridPhaseAware
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 58) || value.compositeEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                58,
                value.compositeEnabled
            )
        }
        // internalBlockProbability is compared against 0.0f, so any nonzero probability such as
        // 0.25f is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 59) || value.internalBlockProbability.compareTo(0.0f) != 0) {
            compositeEncoder.encodeFloatElement(
                descriptor,
                59,
                value.internalBlockProbability
            )
        }
        // internalBlockSilenceGapMs is skipped at 2000 and written for any other gap.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 60) || value.internalBlockSilenceGapMs != 2000) {
            compositeEncoder.encodeIntElement(
                descriptor,
                60,
                value.internalBlockSilenceGapMs
            )
        }
        // internalBlockSpatialProfile is skipped when it equals BudgetManager.CENTRED and
        // otherwise written through cached entry 61.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 61) || value.internalBlockSpatialProfile != BudgetManager.CENTRED) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                61,
                cachedParameters[61].value as SerializationStrategy<Any?>,
                value.internalBlockSpatialProfile
            )
        }
        // crossfadeDurationMs is skipped at 500 and written for any other duration.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 62) || value.crossfadeDurationMs != 500) {
            compositeEncoder.encodeIntElement(
                descriptor,
                62,
                value.crossfadeDurationMs
            )
        }
        // circuitHrtfTierOverride is skipped when null and written through the nullable form of
        // cached entry 63 otherwise.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 63) || value.circuitHrtfTierOverride != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                63,
                cachedParameters[63].value as SerializationStrategy<Any?>,
                value.circuitHrtfTierOverride
            )
        }
        // deviceTier is skipped when it equals DeviceTier.HIGH and otherwise written through
        // cached entry 64.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 64) || value.deviceTier != DeviceTier.HIGH) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                64,
                cachedParameters[64].value as SerializationStrategy<Any?>,
                value.deviceTier
            )
        }
        // worldview is compared to "open" by string equality and written with the primitive string
        // write, which needs a non-null String, matching the primitive read in deserialize.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 65) || value.worldview != "open") {
            compositeEncoder.encodeStringElement(
                descriptor,
                65,
                value.worldview
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 66) || !value.backgroundMusicEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                66,
                value.backgroundMusicEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 67) || value.neuroacousticSoundscapeEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                67,
                value.neuroacousticSoundscapeEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 68) || !value.nuggetCacheEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                68,
                value.nuggetCacheEnabled
            )
        }
        // targetDurationMinutes is skipped at 10 and written for any other length.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 69) || value.targetDurationMinutes != 10) {
            compositeEncoder.encodeIntElement(
                descriptor,
                69,
                value.targetDurationMinutes
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 70) || value.infiniteMode) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                70,
                value.infiniteMode
            )
        }
        // minCacheBeforePlay is skipped at 3 and written for any other value.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 71) || value.minCacheBeforePlay != 3) {
            compositeEncoder.encodeIntElement(
                descriptor,
                71,
                value.minCacheBeforePlay
            )
        }
        // circuitEmphasisRange is skipped when null and otherwise written through
        // IntRangeSerializer in its nullable form.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 72) || value.circuitEmphasisRange != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                72,
                IntRangeSerializer,
                value.circuitEmphasisRange
            )
        }
        // voicePersonaToggles is compared against a newly built VoicePersonaToggles(), so the skip
        // depends on that type's equals.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 73) || value.voicePersonaToggles != VoicePersonaToggles()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                73,
                VoicePersonaTogglesSerializer,
                value.voicePersonaToggles
            )
        }
        // voiceRatioConfig is compared against VoiceRatioConfig.DEFAULT rather than a new
        // instance.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 74) || value.voiceRatioConfig != VoiceRatioConfig.DEFAULT) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                74,
                VoiceRatioConfigSerializer,
                value.voiceRatioConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 75) || !value.graduatedIntro) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                75,
                value.graduatedIntro
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 76) || !value.resonanceTimingEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                76,
                value.resonanceTimingEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 77) || value.fragmentHarmonyDuoEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                77,
                value.fragmentHarmonyDuoEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 78) || value.dominantVoiceSubliminal) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                78,
                value.dominantVoiceSubliminal
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 79) || value.userVoiceDeepSubliminal) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                79,
                value.userVoiceDeepSubliminal
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 80) || !value.dalsatroIntroEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                80,
                value.dalsatroIntroEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 81) || value.backgroundMusicTrackId != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                81,
                String.serializer(),
                value.backgroundMusicTrackId
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 82) || value.backgroundMusicFilePath != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                82,
                String.serializer(),
                value.backgroundMusicFilePath
            )
        }
        // The three id sets are each compared by set equality with an empty set, so an empty set
        // of any implementation is skipped, and each non-empty one is written through its own
        // cached entry.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 83) || value.accessibleAffirmationIds != emptySet<String>()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                83,
                cachedParameters[83].value as SerializationStrategy<Any?>,
                value.accessibleAffirmationIds
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 84) || value.blockedAffirmationIds != emptySet<String>()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                84,
                cachedParameters[84].value as SerializationStrategy<Any?>,
                value.blockedAffirmationIds
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 85) || value.favoritedAffirmationIds != emptySet<String>()) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                85,
                cachedParameters[85].value as SerializationStrategy<Any?>,
                value.favoritedAffirmationIds
            )
        }
        // maxUserRecordingsPerJourney is skipped at 8 and written for any other cap.
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                86
            ) || value.maxUserRecordingsPerJourney != 8
        ) {
            compositeEncoder.encodeIntElement(
                descriptor,
                86,
                value.maxUserRecordingsPerJourney
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 87) || !value.userRecordingCapScaleEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                87,
                value.userRecordingCapScaleEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 88) || !value.userRecordingsEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                88,
                value.userRecordingsEnabled
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 89) || value.soloMode) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                89,
                value.soloMode
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 90) || value.voicePitchModulationEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                90,
                value.voicePitchModulationEnabled
            )
        }
        // supportVoices is skipped when it equals SupportVoices.BOTH and otherwise written through
        // cached entry 91.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 91) || value.supportVoices != SupportVoices.BOTH) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                91,
                cachedParameters[91].value as SerializationStrategy<Any?>,
                value.supportVoices
            )
        }
        // sessionsToday is skipped at 0, so a count of 1 or more is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 92) || value.sessionsToday != 0) {
            compositeEncoder.encodeIntElement(
                descriptor,
                92,
                value.sessionsToday
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 93) || value.useCircadianBias) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                93,
                value.useCircadianBias
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 94) || value.personaBalancingEnabled) {
            compositeEncoder.encodeBooleanElement(
                descriptor,
                94,
                value.personaBalancingEnabled
            )
        }
        // endStructure closes the object opened by beginStructure once every element that passed
        // its test has been written.
        compositeEncoder.endStructure(descriptor)
    }
}
