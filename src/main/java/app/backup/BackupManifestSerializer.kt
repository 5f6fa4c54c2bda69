/*
 * Converts BackupManifest to and from a kotlinx.serialization structure of fifteen elements, and
 * hands schema versions, contents, encryption and integrity to their own serializers. Elements 1
 * to 7 are required and are always written. The other eight are written only when they differ from
 * their default (version 2, null, a fresh IntegrityMeta, crypto version 1) or when the format asks
 * for defaults. deserialize seeds its locals with those same defaults and records each decoded
 * index in a bit mask. It rejects input that lacks any required element before it builds the
 * manifest. The element index is shared by the descriptor, childSerializers and both methods, so
 * all of them must change together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backup

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BackupManifestSerializer : GeneratedSerializer<BackupManifest> {
    /**
     * isOptional = false on indexes 1..7 marks the elements that must appear, the same set that
     * the 0xFE mask checks in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dalsatro.app.backup.BackupManifest", this, 15).also {
            it.addElement("version", isOptional = true)
            it.addElement("app_version_code", isOptional = false)
            it.addElement("app_version_name", isOptional = false)
            it.addElement("created_at", isOptional = false)
            it.addElement("device_model", isOptional = false)
            it.addElement("android_version", isOptional = false)
            it.addElement("schema_versions", isOptional = false)
            it.addElement("contents", isOptional = false)
            it.addElement("encryption", isOptional = true)
            it.addElement("integrity", isOptional = true)
            it.addElement("stripe_customer_id", isOptional = true)
            it.addElement("recovery_credential", isOptional = true)
            it.addElement("stable_install_id", isOptional = true)
            it.addElement("recording_transit_salt", isOptional = true)
            it.addElement("recording_crypto_version", isOptional = true)
        }

    /**
     * Nullable wrappers sit at 8 and 10..13, the elements that may be null; integrity at 9 is
     * never null in the built object, so its serializer is not wrapped.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            SchemaVersionsSerializer,
            BackupContentsSerializer,
            EncryptionMetaSerializer.nullable,
            IntegrityMetaSerializer,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Int.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: BackupManifest) {
        val output = encoder.beginStructure(descriptor)
        // Version 2 is the default on both sides: a manifest at version 2 omits the element and
        // reads back as 2, while any other version is always written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.version != 2) {
            output.encodeIntElement(descriptor, 0, value.version)
        }
        // Required elements are written without a condition, because the decoder fails whenever
        // any of indexes 1..7 is absent.
        output.encodeIntElement(descriptor, 1, value.appVersionCode)
        output.encodeStringElement(descriptor, 2, value.appVersionName)
        output.encodeStringElement(descriptor, 3, value.createdAt)
        output.encodeStringElement(descriptor, 4, value.deviceModel)
        output.encodeIntElement(descriptor, 5, value.androidVersion)
        output.encodeSerializableElement(descriptor, 6, SchemaVersionsSerializer, value.schemaVersions)
        output.encodeSerializableElement(descriptor, 7, BackupContentsSerializer, value.contents)
        // A null encryption is omitted unless defaults are requested, in which case it is written
        // as an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.encryption != null) {
            output.encodeNullableSerializableElement(descriptor, 8, EncryptionMetaSerializer, value.encryption)
        }
        // Integrity is compared with != against a new IntegrityMeta(), and the decoder substitutes
        // IntegrityMeta() when the element is absent, so an omitted value comes back as that same
        // default.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.integrity != IntegrityMeta()) {
            output.encodeSerializableElement(descriptor, 9, IntegrityMetaSerializer, value.integrity)
        }
        // Elements 10 to 13 follow the same rule as encryption: each is omitted when null and
        // decodes back to null when missing.
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.stripeCustomerId != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                10,
                String.serializer(),
                value.stripeCustomerId
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.recoveryCredential != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                11,
                String.serializer(),
                value.recoveryCredential
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.stableInstallId != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                12,
                String.serializer(),
                value.stableInstallId
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.recordingTransitSalt != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                13,
                String.serializer(),
                value.recordingTransitSalt
            )
        }
        // Crypto version 1 is the default here and is also the starting value of
        // recordingCryptoVersion in deserialize, so an omitted element reads back as 1.
        if (output.shouldEncodeElementDefault(descriptor, 14) ||
            value.recordingCryptoVersion != 1
        ) {
            output.encodeIntElement(descriptor, 14, value.recordingCryptoVersion)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BackupManifest {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements read from the input
        var seen = 0
        // Optional elements start at the defaults that serialize compares against; required ones
        // start at null or 0 and are only accepted after the mask check.
        var version = 2
        var appVersionCode = 0
        var appVersionName: String? = null
        var createdAt: String? = null
        var deviceModel: String? = null
        var androidVersion = 0
        var schemaVersions: SchemaVersions? = null
        var contents: BackupContents? = null
        var encryption: EncryptionMeta? = null
        var integrity: IntegrityMeta? = null
        var stripeCustomerId: String? = null
        var recoveryCredential: String? = null
        var stableInstallId: String? = null
        var recordingTransitSalt: String? = null
        var recordingCryptoVersion: Int = 1
        var decoding = true

        // In sequential mode all fifteen elements are read in order, so the mask is set to 0x7FFF
        // (one bit for each of indexes 0..14), which always passes the required-element check.
        if (input.decodeSequentially()) {
            version = input.decodeIntElement(descriptor, 0)
            appVersionCode = input.decodeIntElement(descriptor, 1)
            appVersionName = input.decodeStringElement(descriptor, 2)
            createdAt = input.decodeStringElement(descriptor, 3)
            deviceModel = input.decodeStringElement(descriptor, 4)
            androidVersion = input.decodeIntElement(descriptor, 5)
            schemaVersions = input.decodeSerializableElement(descriptor, 6, SchemaVersionsSerializer)
            contents = input.decodeSerializableElement(descriptor, 7, BackupContentsSerializer)
            encryption = input.decodeNullableSerializableElement(descriptor, 8, EncryptionMetaSerializer)
            integrity = input.decodeSerializableElement(descriptor, 9, IntegrityMetaSerializer)
            stripeCustomerId = input.decodeNullableSerializableElement(descriptor, 10, String.serializer())
            recoveryCredential = input.decodeNullableSerializableElement(descriptor, 11, String.serializer())
            stableInstallId = input.decodeNullableSerializableElement(descriptor, 12, String.serializer())
            recordingTransitSalt = input.decodeNullableSerializableElement(descriptor, 13, String.serializer())
            recordingCryptoVersion = input.decodeIntElement(descriptor, 14)
            seen = 0x7FFF
        } else {
            // In indexed mode elements come in any order; for the object and nullable elements,
            // the value decoded so far for that index is passed to the element decoder as its
            // previous value, and an unknown index throws UnknownFieldException.
            while (decoding) {
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> version = input.decodeIntElement(descriptor, 0)
                    1 -> appVersionCode = input.decodeIntElement(descriptor, 1)
                    2 -> appVersionName = input.decodeStringElement(descriptor, 2)
                    3 -> createdAt = input.decodeStringElement(descriptor, 3)
                    4 -> deviceModel = input.decodeStringElement(descriptor, 4)
                    5 -> androidVersion = input.decodeIntElement(descriptor, 5)
                    6 -> schemaVersions = input.decodeSerializableElement(
                        descriptor,
                        6,
                        SchemaVersionsSerializer,
                        schemaVersions
                    )
                    7 -> contents = input.decodeSerializableElement(descriptor, 7, BackupContentsSerializer, contents)
                    8 -> encryption = input.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        EncryptionMetaSerializer,
                        encryption
                    )
                    9 -> integrity = input.decodeSerializableElement(descriptor, 9, IntegrityMetaSerializer, integrity)
                    10 -> stripeCustomerId = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), stripeCustomerId)
                    11 -> recoveryCredential = input.decodeNullableSerializableElement(
                        descriptor,
                        11,
                        String.serializer(),
                        recoveryCredential
                    )
                    12 -> stableInstallId = input.decodeNullableSerializableElement(
                        descriptor,
                        12,
                        String.serializer(),
                        stableInstallId
                    )
                    13 -> recordingTransitSalt = input.decodeNullableSerializableElement(
                        descriptor,
                        13,
                        String.serializer(),
                        recordingTransitSalt
                    )
                    14 -> recordingCryptoVersion = input.decodeIntElement(descriptor, 14)
                    else -> throw UnknownFieldException(index)
                }
                // DECODE_DONE is negative, so the guard keeps it out of the mask; each real index
                // sets its own bit, for example index 3 sets 0x8.
                if (index >= 0) seen = seen or (1 shl index)
            }
        }
        input.endStructure(descriptor)
        // Elements 1..7 have no default and must be present
        if ((seen and 0xFE) != 0xFE) throwMissingFieldException(seen, 0xFE, descriptor)
        // If the input lacks created_at, bit 3 is missing, so seen and 0xFE gives 0xF6 and
        // throwMissingFieldException is raised before this point. Once that check passes, every
        // required local has been assigned by a non-null decode, so the requireNotNull calls hold.
        return BackupManifest(
            version = version,
            appVersionCode = appVersionCode,
            appVersionName = requireNotNull(appVersionName),
            createdAt = requireNotNull(createdAt),
            deviceModel = requireNotNull(deviceModel),
            androidVersion = androidVersion,
            schemaVersions = requireNotNull(schemaVersions),
            contents = requireNotNull(contents),
            encryption = encryption,
            integrity = integrity ?: IntegrityMeta(),
            stripeCustomerId = stripeCustomerId,
            recoveryCredential = recoveryCredential,
            stableInstallId = stableInstallId,
            recordingTransitSalt = recordingTransitSalt,
            recordingCryptoVersion = recordingCryptoVersion
        )
    }
}
