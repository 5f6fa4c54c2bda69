/*
 * Converts VoicePersonaToggles, four boolean flags, to and from any kotlinx.serialization format
 * through a GeneratedSerializer. The descriptor built in init fixes the element order pmEnabled,
 * pfEnabled, sfEnabled, ffEnabled as indices 0 to 3, and serialize, deserialize and
 * childSerializers all rely on that order. Encoding leaves out a flag that is true unless the
 * format asks for defaults, and decoding fills any missing flag with true, so both directions
 * treat true as the default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journey3

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object VoicePersonaTogglesSerializer : GeneratedSerializer<VoicePersonaToggles> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("com.velroren.sdk.core.models.VoicePersonaToggles", this, 4)
        // The second argument marks each element optional, so input that omits a flag still
        // decodes.
        serialDesc.addElement("pmEnabled", true)
        serialDesc.addElement("pfEnabled", true)
        serialDesc.addElement("sfEnabled", true)
        serialDesc.addElement("ffEnabled", true)
        descriptor = serialDesc
    }

    override fun serialize(encoder: Encoder, value: VoicePersonaToggles) {
        val output = encoder.beginStructure(descriptor)
        // A flag is written when the format asks for defaults or when it is false; for example,
        // pmEnabled = true with defaults off writes nothing for index 0.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || !(value.pmEnabled)) output.encodeBooleanElement(descriptor, 0, value.pmEnabled)
        if ((output.shouldEncodeElementDefault(descriptor, 1)) || !(value.pfEnabled)) output.encodeBooleanElement(descriptor, 1, value.pfEnabled)
        if ((output.shouldEncodeElementDefault(descriptor, 2)) || !(value.sfEnabled)) output.encodeBooleanElement(descriptor, 2, value.sfEnabled)
        if ((output.shouldEncodeElementDefault(descriptor, 3)) || !(value.ffEnabled)) output.encodeBooleanElement(descriptor, 3, value.ffEnabled)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): VoicePersonaToggles {
        var pmEnabled = false
        var pfEnabled = false
        var sfEnabled = false
        var ffEnabled = false
        val local: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        // Formats that promise every element in descriptor order are read in one pass, and the
        // mask is set to 15, all four bits, so every decoded value is kept.
        if (local.decodeSequentially()) {
            pmEnabled = local.decodeBooleanElement(descriptor, 0)
            pfEnabled = local.decodeBooleanElement(descriptor, 1)
            sfEnabled = local.decodeBooleanElement(descriptor, 2)
            ffEnabled = local.decodeBooleanElement(descriptor, 3)
            bitMask0 = 15
        } else {
            var index = 0
            // Otherwise elements may come in any order or be absent, so the loop runs until
            // decodeElementIndex returns -1, and each index found sets its own bit in the mask.
            while (index != -1) {
                var local1 = local.decodeElementIndex(descriptor)
                when (local1) {
                    -1 -> index = local1
                    0 -> {
                        pmEnabled = local.decodeBooleanElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        pfEnabled = local.decodeBooleanElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        sfEnabled = local.decodeBooleanElement(descriptor, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        ffEnabled = local.decodeBooleanElement(descriptor, 3)
                        bitMask0 = bitMask0 or 8
                    }
                    else -> throw UnknownFieldException(local1)
                }
            }
        }
        local.endStructure(descriptor)
        // Elements absent from the input keep their default value (true).
        return VoicePersonaToggles(
            if ((bitMask0 and 1) != 0) pmEnabled else true,
            if ((bitMask0 and 2) != 0) pfEnabled else true,
            if ((bitMask0 and 4) != 0) sfEnabled else true,
            if ((bitMask0 and 8) != 0) ffEnabled else true
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * The order must match the descriptor indices 0 to 3, and each element uses the boolean
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val booleanSerializer = Boolean.serializer()
        return arrayOf(booleanSerializer, booleanSerializer, booleanSerializer, booleanSerializer)
    }
}
