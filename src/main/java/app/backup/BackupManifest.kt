package app.backup

import kotlinx.serialization.Serializable

/**
 * Top-level metadata of a backup.
 */
@Serializable(with = BackupManifestSerializer::class)
data class BackupManifest(
    /** Backup format version. */
    val version: Int = 2,
    val appVersionCode: Int,
    val appVersionName: String,
    val createdAt: String,
    val deviceModel: String,
    val androidVersion: Int,
    val schemaVersions: SchemaVersions,
    val contents: BackupContents,
    /** Null for unencrypted backups. */
    val encryption: EncryptionMeta? = null,
    val integrity: IntegrityMeta = IntegrityMeta(),
    val stripeCustomerId: String? = null,
    /** Account recovery credential (Base64). */
    val recoveryCredential: String? = null,
    /** Stable install id (Base64). */
    val stableInstallId: String? = null,
    /** Recording-transit key salt (Base64). */
    val recordingTransitSalt: String? = null,
    /** Key derivation version of the transit salt. */
    val recordingCryptoVersion: Int = 1,
)
