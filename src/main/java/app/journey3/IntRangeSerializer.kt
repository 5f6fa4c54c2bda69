/*
 * Lets kotlinx.serialization store an IntRange as a single string, with its endpoints joined by
 * two dots, and parse it back.
 */
package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes an [IntRange] as the string "first..last". */
object IntRangeSerializer : KSerializer<IntRange> {
    /**
     * Declaring a STRING primitive makes formats emit the range as one scalar value rather than an
     * object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("IntRange", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: IntRange) = encoder.encodeString("${value.first}..${value.last}")
    override fun deserialize(decoder: Decoder): IntRange {
        // "3..7" splits into "3" and "7", giving 3..7, and "5..2" round-trips to an empty range; a
        // string without ".." throws on s[1].
        val s = decoder.decodeString().split("..")
        return s[0].toInt()..s[1].toInt()
    }
}
