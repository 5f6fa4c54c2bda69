/*
 * Converts BackupContents to and from any kotlinx.serialization format as a structure of seven
 * optional elements: four presence flags, a recording count, a recording byte total and one more
 * flag. serialize writes an element only when it differs from its default or when the format asks
 * for defaults. deserialize starts every local at that same default, so an omitted element reads
 * back unchanged. The descriptor's element indexes 0..6 tie together the names, childSerializers,
 * the encode calls and the decode branches, so reordering one means reordering all of them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backup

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

/**
 * Implements GeneratedSerializer through internal library API, which is why the opt-in here and
 * the file-level suppression are needed.
 */
@OptIn(InternalSerializationApi::class)
object BackupContentsSerializer : GeneratedSerializer<BackupContents> {
    /**
     * Indexes follow insertion order, so "has_app_database" is 0 and "sdk_user_tables_only" is 6;
     * the element count 7 given to the constructor has to equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalsatro.app.backup.BackupContents", this, 7).also {
            it.addElement("has_app_database", isOptional = true)
            it.addElement("has_sdk_database", isOptional = true)
            it.addElement("has_preferences", isOptional = true)
            it.addElement("has_recordings", isOptional = true)
            it.addElement("recording_count", isOptional = true)
            it.addElement("recording_size_bytes", isOptional = true)
            it.addElement("sdk_user_tables_only", isOptional = true)
        }

    /**
     * Returns one serializer per element in index order; the Int at 4 and the Long at 5 match the
     * encodeIntElement and encodeLongElement calls for the count and the size.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Long.serializer(),
            Boolean.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: BackupContents) {
        val output = encoder.beginStructure(descriptor)
        // Flags 0 to 2 default to true, so each is written only when it is false or defaults are
        // requested; an object with all defaults and no default encoding produces an empty
        // structure, for example {} in JSON.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !value.hasAppDatabase) {
            output.encodeBooleanElement(descriptor, 0, value.hasAppDatabase)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || !value.hasSdkDatabase) {
            output.encodeBooleanElement(descriptor, 1, value.hasSdkDatabase)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || !value.hasPreferences) {
            output.encodeBooleanElement(descriptor, 2, value.hasPreferences)
        }
        // Flags 3 and 6 default to false, so the test is inverted and they are written only when
        // true.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.hasRecordings) {
            output.encodeBooleanElement(descriptor, 3, value.hasRecordings)
        }
        // The count and the size are skipped at zero, matching the 0 and 0L the decoder starts
        // from.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.recordingCount != 0) {
            output.encodeIntElement(descriptor, 4, value.recordingCount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.recordingSizeBytes != 0L) {
            output.encodeLongElement(descriptor, 5, value.recordingSizeBytes)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.sdkUserTablesOnly) {
            output.encodeBooleanElement(descriptor, 6, value.sdkUserTablesOnly)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BackupContents {
        val input = decoder.beginStructure(descriptor)
        // Absent elements keep their declared defaults
        var hasAppDatabase = true
        var hasSdkDatabase = true
        var hasPreferences = true
        var hasRecordings = false
        var recordingCount = 0
        var recordingSizeBytes = 0L
        var sdkUserTablesOnly = false
        var decoding = true

        // In sequential mode every element is present in index order, so all seven are read
        // without asking the decoder for indexes.
        if (input.decodeSequentially()) {
            hasAppDatabase = input.decodeBooleanElement(descriptor, 0)
            hasSdkDatabase = input.decodeBooleanElement(descriptor, 1)
            hasPreferences = input.decodeBooleanElement(descriptor, 2)
            hasRecordings = input.decodeBooleanElement(descriptor, 3)
            recordingCount = input.decodeIntElement(descriptor, 4)
            recordingSizeBytes = input.decodeLongElement(descriptor, 5)
            sdkUserTablesOnly = input.decodeBooleanElement(descriptor, 6)
        } else {
            // Otherwise elements arrive in any order and may be missing; each index selects its
            // variable, DECODE_DONE ends the loop, a repeated element overwrites the earlier
            // value, and an index outside 0..6 throws UnknownFieldException.
            while (decoding) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> hasAppDatabase = input.decodeBooleanElement(descriptor, 0)
                    1 -> hasSdkDatabase = input.decodeBooleanElement(descriptor, 1)
                    2 -> hasPreferences = input.decodeBooleanElement(descriptor, 2)
                    3 -> hasRecordings = input.decodeBooleanElement(descriptor, 3)
                    4 -> recordingCount = input.decodeIntElement(descriptor, 4)
                    5 -> recordingSizeBytes = input.decodeLongElement(descriptor, 5)
                    6 -> sdkUserTablesOnly = input.decodeBooleanElement(descriptor, 6)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure after the last element read and before the object is built.
        input.endStructure(descriptor)
        // BackupContents is a Java class: its mask constructor, with all seven bits set, takes the values as read.
        return BackupContents(
            0x7F,
            hasAppDatabase,
            hasSdkDatabase,
            hasPreferences,
            hasRecordings,
            recordingCount,
            recordingSizeBytes,
            sdkUserTablesOnly
        )
    }
}
