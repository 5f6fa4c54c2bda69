/*
 * Converts JourneyFlowConfig to and from any kotlinx.serialization format as a fixed structure of
 * 25 elements: one JourneyType followed by Float, Boolean and Int settings. The descriptor fixes
 * each element's name and index. childSerializers, deserialize and serialize all address elements
 * by those same indices, so the four must be edited together. Decoding gathers values into locals
 * plus a bit mask of which indices arrived, then builds the object, filling unseen elements from a
 * default-constructed JourneyFlowConfig. Encoding leaves out any element equal to a literal
 * default unless the format asks for defaults, so a round trip keeps values only while those
 * literals match the class's own defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journey3

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Opts in because GeneratedSerializer and PluginGeneratedSerialDescriptor belong to the internal
 * serialization API.
 */
@OptIn(InternalSerializationApi::class)
object JourneyFlowConfigSerializer : GeneratedSerializer<JourneyFlowConfig> {
    /**
     * The count 25 must equal the number of addElement calls. addElement assigns indices in call
     * order, so journeyType is 0 and chordFacetDedup is 24, and every index and mask bit used
     * below depends on this order. Passing this serializer lets the descriptor build element
     * descriptors from childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.velroren.sdk.core.models.JourneyFlowConfig", this, 25).also { pluginClassDesc ->
        pluginClassDesc.addElement("journeyType", true)
        // The true argument marks each element optional, so a format may omit it and deserialize
        // supplies the default. Inserting an element anywhere but the end would shift every later
        // index in all four members.
        pluginClassDesc.addElement("coherentMixRatio", true)
        pluginClassDesc.addElement("exactMatchRatio", true)
        pluginClassDesc.addElement("harmonyPairRatio", true)
        pluginClassDesc.addElement("sfPfHarmonyWeight", true)
        pluginClassDesc.addElement("tfPfHarmonyWeight", true)
        pluginClassDesc.addElement("patternCycleEnabled", true)
        pluginClassDesc.addElement("pmInSubliminal", true)
        pluginClassDesc.addElement("subliminalIntensity", true)
        pluginClassDesc.addElement("spatialImmersion", true)
        pluginClassDesc.addElement("userVoiceInSubliminal", true)
        pluginClassDesc.addElement("pitchDropSemitones", true)
        pluginClassDesc.addElement("userVoiceSubliminalPoolCap", true)
        pluginClassDesc.addElement("minHarmonyCycleGap", true)
        pluginClassDesc.addElement("antiRepetitionCycleGap", true)
        pluginClassDesc.addElement("userVoiceFrequency", true)
        pluginClassDesc.addElement("userAffirmationPoolEnabled", true)
        pluginClassDesc.addElement("selectionTemperature", true)
        pluginClassDesc.addElement("categoryRecencyStrength", true)
        pluginClassDesc.addElement("facetWindowCycles", true)
        pluginClassDesc.addElement("facetCrossVoiceWeight", true)
        pluginClassDesc.addElement("conceptCapRelax", true)
        pluginClassDesc.addElement("crossSessionRotationEnabled", true)
        pluginClassDesc.addElement("sameCycleFacetSpacing", true)
        // Index 24 is the last element; its bit in the masks below is 1 shl 24, which is 16777216.
        pluginClassDesc.addElement("chordFacetDedup", true)
    }

    /**
     * Delegates to the GeneratedSerializer default, so no type-argument serializers are added
     * here.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    /**
     * Returns one serializer per element in descriptor index order. The Float, Boolean or Int
     * chosen for each index must match the decode and encode calls that deserialize and serialize
     * use for that same index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Only index 0 comes from JourneyFlowConfig's own childSerializers table, read through
        // value. deserialize and serialize reuse that same entry for journeyType.
        val serializers = JourneyFlowConfig.childSerializers
        return arrayOf<KSerializer<*>>(
            serializers[0].value,
            Float.serializer(),
            Float.serializer(),
            Float.serializer(),
            Float.serializer(),
            Float.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Float.serializer(),
            Float.serializer(),
            Boolean.serializer(),
            Float.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Float.serializer(),
            Boolean.serializer(),
            Float.serializer(),
            Float.serializer(),
            Int.serializer(),
            Float.serializer(),
            Float.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer()
        )
    }

    /**
     * Reads elements either in one fixed sequence or in whatever order the format yields them,
     * recording presence in seenMask. The result is built only after endStructure.
     */
    override fun deserialize(decoder: Decoder): JourneyFlowConfig {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // The table is read once per call. Entry 0 is unwrapped through value and cast without a
        // check, so it must produce JourneyType values.
        val argsSerializers = JourneyFlowConfig.childSerializers
        @Suppress("UNCHECKED_CAST")
        val journeyTypeSerializer = argsSerializers[0].value as DeserializationStrategy<JourneyType>
        // journeyType starts null because it has no primitive zero value. The other placeholders
        // below are read only when their bit is set, so their starting values never reach the
        // result.
        var journeyType: JourneyType? = null
        var coherentMixRatio = 0.0f
        var exactMatchRatio = 0.0f
        var harmonyPairRatio = 0.0f
        var sfPfHarmonyWeight = 0.0f
        var tfPfHarmonyWeight = 0.0f
        var patternCycleEnabled = false
        var pmInSubliminal = false
        var subliminalIntensity = 0.0f
        var spatialImmersion = 0.0f
        var userVoiceInSubliminal = false
        var pitchDropSemitones = 0.0f
        var userVoiceSubliminalPoolCap = 0
        var minHarmonyCycleGap = 0
        var antiRepetitionCycleGap = 0
        var userVoiceFrequency = 0.0f
        var userAffirmationPoolEnabled = false
        var selectionTemperature = 0.0f
        var categoryRecencyStrength = 0.0f
        var facetWindowCycles = 0
        var facetCrossVoiceWeight = 0.0f
        var conceptCapRelax = 0.0f
        var crossSessionRotationEnabled = false
        var sameCycleFacetSpacing = false
        var chordFacetDedup = false
        // Each bit marks an element that was present in the input.
        var seenMask: Int
        // The format chooses sequential decoding when it guarantees all elements in descriptor
        // order. Each element is then read by its fixed index, with no index lookup and no
        // presence check.
        if (compositeDecoder.decodeSequentially()) {
            journeyType = compositeDecoder.decodeSerializableElement(descriptor, 0, journeyTypeSerializer, null)
            coherentMixRatio = compositeDecoder.decodeFloatElement(descriptor, 1)
            exactMatchRatio = compositeDecoder.decodeFloatElement(descriptor, 2)
            harmonyPairRatio = compositeDecoder.decodeFloatElement(descriptor, 3)
            sfPfHarmonyWeight = compositeDecoder.decodeFloatElement(descriptor, 4)
            tfPfHarmonyWeight = compositeDecoder.decodeFloatElement(descriptor, 5)
            patternCycleEnabled = compositeDecoder.decodeBooleanElement(descriptor, 6)
            pmInSubliminal = compositeDecoder.decodeBooleanElement(descriptor, 7)
            subliminalIntensity = compositeDecoder.decodeFloatElement(descriptor, 8)
            spatialImmersion = compositeDecoder.decodeFloatElement(descriptor, 9)
            userVoiceInSubliminal = compositeDecoder.decodeBooleanElement(descriptor, 10)
            pitchDropSemitones = compositeDecoder.decodeFloatElement(descriptor, 11)
            userVoiceSubliminalPoolCap = compositeDecoder.decodeIntElement(descriptor, 12)
            minHarmonyCycleGap = compositeDecoder.decodeIntElement(descriptor, 13)
            antiRepetitionCycleGap = compositeDecoder.decodeIntElement(descriptor, 14)
            userVoiceFrequency = compositeDecoder.decodeFloatElement(descriptor, 15)
            userAffirmationPoolEnabled = compositeDecoder.decodeBooleanElement(descriptor, 16)
            selectionTemperature = compositeDecoder.decodeFloatElement(descriptor, 17)
            categoryRecencyStrength = compositeDecoder.decodeFloatElement(descriptor, 18)
            facetWindowCycles = compositeDecoder.decodeIntElement(descriptor, 19)
            facetCrossVoiceWeight = compositeDecoder.decodeFloatElement(descriptor, 20)
            conceptCapRelax = compositeDecoder.decodeFloatElement(descriptor, 21)
            crossSessionRotationEnabled = compositeDecoder.decodeBooleanElement(descriptor, 22)
            sameCycleFacetSpacing = compositeDecoder.decodeBooleanElement(descriptor, 23)
            chordFacetDedup = compositeDecoder.decodeBooleanElement(descriptor, 24)
            // 33554431 is 2 to the 25th minus 1. It sets bits 0 through 24, so every element
            // counts as present.
            seenMask = 33554431
        } else {
            // In the keyed path the mask starts empty, and each decoded index i sets bit 1 shl i;
            // for example, index 11 sets 2048.
            seenMask = 0
            var continueLoop = true
            while (continueLoop) {
                // decodeElementIndex returns the next element's index, or DECODE_DONE when the
                // structure ends. A repeated key overwrites the earlier local, and its bit stays
                // set. Any index outside 0 to 24 reaches the else branch and throws
                // UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> continueLoop = false
                    0 -> {
                        // Passing the current journeyType as the previous value lets the format
                        // merge into it when the key repeats. On first sight that value is null.
                        journeyType = compositeDecoder.decodeSerializableElement(descriptor, 0, journeyTypeSerializer, journeyType)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        coherentMixRatio = compositeDecoder.decodeFloatElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        exactMatchRatio = compositeDecoder.decodeFloatElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        harmonyPairRatio = compositeDecoder.decodeFloatElement(descriptor, 3)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        sfPfHarmonyWeight = compositeDecoder.decodeFloatElement(descriptor, 4)
                        seenMask = seenMask or 16
                    }
                    5 -> {
                        tfPfHarmonyWeight = compositeDecoder.decodeFloatElement(descriptor, 5)
                        seenMask = seenMask or 32
                    }
                    6 -> {
                        patternCycleEnabled = compositeDecoder.decodeBooleanElement(descriptor, 6)
                        seenMask = seenMask or 64
                    }
                    7 -> {
                        pmInSubliminal = compositeDecoder.decodeBooleanElement(descriptor, 7)
                        seenMask = seenMask or 128
                    }
                    8 -> {
                        subliminalIntensity = compositeDecoder.decodeFloatElement(descriptor, 8)
                        seenMask = seenMask or 256
                    }
                    9 -> {
                        spatialImmersion = compositeDecoder.decodeFloatElement(descriptor, 9)
                        seenMask = seenMask or 512
                    }
                    10 -> {
                        userVoiceInSubliminal = compositeDecoder.decodeBooleanElement(descriptor, 10)
                        seenMask = seenMask or 1024
                    }
                    11 -> {
                        pitchDropSemitones = compositeDecoder.decodeFloatElement(descriptor, 11)
                        seenMask = seenMask or 2048
                    }
                    12 -> {
                        userVoiceSubliminalPoolCap = compositeDecoder.decodeIntElement(descriptor, 12)
                        seenMask = seenMask or 4096
                    }
                    13 -> {
                        minHarmonyCycleGap = compositeDecoder.decodeIntElement(descriptor, 13)
                        seenMask = seenMask or 8192
                    }
                    14 -> {
                        antiRepetitionCycleGap = compositeDecoder.decodeIntElement(descriptor, 14)
                        seenMask = seenMask or 16384
                    }
                    15 -> {
                        userVoiceFrequency = compositeDecoder.decodeFloatElement(descriptor, 15)
                        seenMask = seenMask or 32768
                    }
                    16 -> {
                        userAffirmationPoolEnabled = compositeDecoder.decodeBooleanElement(descriptor, 16)
                        seenMask = seenMask or 65536
                    }
                    17 -> {
                        selectionTemperature = compositeDecoder.decodeFloatElement(descriptor, 17)
                        seenMask = seenMask or 131072
                    }
                    18 -> {
                        categoryRecencyStrength = compositeDecoder.decodeFloatElement(descriptor, 18)
                        seenMask = seenMask or 262144
                    }
                    19 -> {
                        facetWindowCycles = compositeDecoder.decodeIntElement(descriptor, 19)
                        seenMask = seenMask or 524288
                    }
                    20 -> {
                        facetCrossVoiceWeight = compositeDecoder.decodeFloatElement(descriptor, 20)
                        seenMask = seenMask or 1048576
                    }
                    21 -> {
                        conceptCapRelax = compositeDecoder.decodeFloatElement(descriptor, 21)
                        seenMask = seenMask or 2097152
                    }
                    22 -> {
                        crossSessionRotationEnabled = compositeDecoder.decodeBooleanElement(descriptor, 22)
                        seenMask = seenMask or 4194304
                    }
                    23 -> {
                        sameCycleFacetSpacing = compositeDecoder.decodeBooleanElement(descriptor, 23)
                        seenMask = seenMask or 8388608
                    }
                    24 -> {
                        chordFacetDedup = compositeDecoder.decodeBooleanElement(descriptor, 24)
                        seenMask = seenMask or 16777216
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure after the loop, so the decoder has consumed every element before
        // the object is built.
        compositeDecoder.endStructure(descriptor)
        // Each element whose bit is clear takes the property's default, as the generated constructor would.
        val defaults = JourneyFlowConfig()
        // Each argument tests its index's bit: a set bit takes the decoded local, a clear bit
        // takes the defaults object's value. For input carrying only exactMatchRatio = 0.5,
        // seenMask is 4, so exactMatchRatio becomes 0.5 and the other 24 properties come from
        // defaults. The !! on journeyType relies on bit 0 being set only right after journeyType
        // is assigned.
        return JourneyFlowConfig(
            journeyType = if ((seenMask and 1) != 0) journeyType!! else defaults.journeyType,
            coherentMixRatio = if ((seenMask and 2) != 0) coherentMixRatio else defaults.coherentMixRatio,
            exactMatchRatio = if ((seenMask and 4) != 0) exactMatchRatio else defaults.exactMatchRatio,
            harmonyPairRatio = if ((seenMask and 8) != 0) harmonyPairRatio else defaults.harmonyPairRatio,
            sfPfHarmonyWeight = if ((seenMask and 16) != 0) sfPfHarmonyWeight else defaults.sfPfHarmonyWeight,
            tfPfHarmonyWeight = if ((seenMask and 32) != 0) tfPfHarmonyWeight else defaults.tfPfHarmonyWeight,
            patternCycleEnabled = if ((seenMask and 64) != 0) patternCycleEnabled else defaults.patternCycleEnabled,
            pmInSubliminal = if ((seenMask and 128) != 0) pmInSubliminal else defaults.pmInSubliminal,
            subliminalIntensity = if ((seenMask and 256) != 0) subliminalIntensity else defaults.subliminalIntensity,
            spatialImmersion = if ((seenMask and 512) != 0) spatialImmersion else defaults.spatialImmersion,
            userVoiceInSubliminal = if ((seenMask and 1024) != 0) userVoiceInSubliminal else defaults.userVoiceInSubliminal,
            pitchDropSemitones = if ((seenMask and 2048) != 0) pitchDropSemitones else defaults.pitchDropSemitones,
            userVoiceSubliminalPoolCap = if ((seenMask and 4096) != 0) userVoiceSubliminalPoolCap else defaults.userVoiceSubliminalPoolCap,
            minHarmonyCycleGap = if ((seenMask and 8192) != 0) minHarmonyCycleGap else defaults.minHarmonyCycleGap,
            antiRepetitionCycleGap = if ((seenMask and 16384) != 0) antiRepetitionCycleGap else defaults.antiRepetitionCycleGap,
            userVoiceFrequency = if ((seenMask and 32768) != 0) userVoiceFrequency else defaults.userVoiceFrequency,
            userAffirmationPoolEnabled = if ((seenMask and 65536) != 0) userAffirmationPoolEnabled else defaults.userAffirmationPoolEnabled,
            selectionTemperature = if ((seenMask and 131072) != 0) selectionTemperature else defaults.selectionTemperature,
            categoryRecencyStrength = if ((seenMask and 262144) != 0) categoryRecencyStrength else defaults.categoryRecencyStrength,
            facetWindowCycles = if ((seenMask and 524288) != 0) facetWindowCycles else defaults.facetWindowCycles,
            facetCrossVoiceWeight = if ((seenMask and 1048576) != 0) facetCrossVoiceWeight else defaults.facetCrossVoiceWeight,
            conceptCapRelax = if ((seenMask and 2097152) != 0) conceptCapRelax else defaults.conceptCapRelax,
            crossSessionRotationEnabled = if ((seenMask and 4194304) != 0) crossSessionRotationEnabled else defaults.crossSessionRotationEnabled,
            sameCycleFacetSpacing = if ((seenMask and 8388608) != 0) sameCycleFacetSpacing else defaults.sameCycleFacetSpacing,
            chordFacetDedup = if ((seenMask and 16777216) != 0) chordFacetDedup else defaults.chordFacetDedup
        )
    }

    /**
     * Writes elements in index order 0 to 24. Each is guarded so that a value equal to the literal
     * in its condition is left out unless shouldEncodeElementDefault asks for it. A decoder then
     * restores the value from JourneyFlowConfig(), so each literal must equal the matching
     * constructor default for the value to survive a round trip.
     */
    override fun serialize(encoder: Encoder, value: JourneyFlowConfig) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Elements still at their default value are skipped unless the format asks for defaults.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.journeyType != JourneyType.EXTERNAL_DYNAMIC) {
            // The unchecked cast widens the table's serializer to accept Any?, so journeyType can
            // be passed as Any? without a typed strategy.
            @Suppress("UNCHECKED_CAST")
            compositeEncoder.encodeSerializableElement(descriptor, 0, JourneyFlowConfig.childSerializers[0].value as SerializationStrategy<Any?>, value.journeyType as Any?)
        }
        // Floats are compared with compareTo rather than ==, so 0.4f is skipped and 0.5f is
        // written. Under compareTo, NaN equals NaN, so a NaN matching a NaN literal would also be
        // skipped.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.coherentMixRatio.compareTo(0.4f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 1, value.coherentMixRatio)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.exactMatchRatio.compareTo(0.35f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 2, value.exactMatchRatio)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.harmonyPairRatio.compareTo(0.25f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 3, value.harmonyPairRatio)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.sfPfHarmonyWeight.compareTo(0.8f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 4, value.sfPfHarmonyWeight)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.tfPfHarmonyWeight.compareTo(0.2f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 5, value.tfPfHarmonyWeight)
        }
        // Boolean elements with a true default are checked with != true, so only false is written
        // when defaults are not requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.patternCycleEnabled != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 6, value.patternCycleEnabled)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.pmInSubliminal != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 7, value.pmInSubliminal)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.subliminalIntensity.compareTo(0.8f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 8, value.subliminalIntensity)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.spatialImmersion.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 9, value.spatialImmersion)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.userVoiceInSubliminal != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 10, value.userVoiceInSubliminal)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.pitchDropSemitones.compareTo(2.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 11, value.pitchDropSemitones)
        }
        // Int elements compare directly; a pool cap of 12 is omitted, while 0 or 13 is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.userVoiceSubliminalPoolCap != 12) {
            compositeEncoder.encodeIntElement(descriptor, 12, value.userVoiceSubliminalPoolCap)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.minHarmonyCycleGap != 3) {
            compositeEncoder.encodeIntElement(descriptor, 13, value.minHarmonyCycleGap)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.antiRepetitionCycleGap != 4) {
            compositeEncoder.encodeIntElement(descriptor, 14, value.antiRepetitionCycleGap)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || value.userVoiceFrequency.compareTo(0.75f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 15, value.userVoiceFrequency)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || value.userAffirmationPoolEnabled != true) {
            compositeEncoder.encodeBooleanElement(descriptor, 16, value.userAffirmationPoolEnabled)
        }
        // With a 0.0f literal, -0.0f is still written, because compareTo orders it below 0.0f.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || value.selectionTemperature.compareTo(0.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 17, value.selectionTemperature)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || value.categoryRecencyStrength.compareTo(0.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 18, value.categoryRecencyStrength)
        }
        // facetWindowCycles is omitted only at 1, so 0 is written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 19) || value.facetWindowCycles != 1) {
            compositeEncoder.encodeIntElement(descriptor, 19, value.facetWindowCycles)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 20) || value.facetCrossVoiceWeight.compareTo(0.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 20, value.facetCrossVoiceWeight)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 21) || value.conceptCapRelax.compareTo(1.0f) != 0) {
            compositeEncoder.encodeFloatElement(descriptor, 21, value.conceptCapRelax)
        }
        // The last three Boolean literals are false, so these elements are written only when true
        // unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 22) || value.crossSessionRotationEnabled != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 22, value.crossSessionRotationEnabled)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 23) || value.sameCycleFacetSpacing != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 23, value.sameCycleFacetSpacing)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 24) || value.chordFacetDedup != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 24, value.chordFacetDedup)
        }
        // endStructure must follow the last element so the format can close the structure opened
        // by beginStructure.
        compositeEncoder.endStructure(descriptor)
    }
}
