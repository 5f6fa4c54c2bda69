package app.backup

import kotlinx.serialization.KSerializer

// The serializers that BackupManifestSerializer and the companion holders (SchemaVersionsCompanion,
// SerializerHolderOne/Two/Three) name: each is the plugin's serializer of its @Serializable class.
object SchemaVersionsSerializer : KSerializer<SchemaVersions> by SchemaVersions.serializer()

object EncryptionMetaSerializer : KSerializer<EncryptionMeta> by EncryptionMeta.serializer()

object IntegrityMetaSerializer : KSerializer<IntegrityMeta> by IntegrityMeta.serializer()

object RecordingSidecarMetaSerializer : KSerializer<RecordingSidecarMeta> by RecordingSidecarMeta.serializer()
