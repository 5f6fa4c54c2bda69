package bundle

/**
 * Checksum and size are required. All encryption-related fields are optional.
 */
data class MusicFileAsset(
    val fileName: String,
    val sha256: String,
    val sizeBytes: Long,
    val encryption: String?,
    val encryptedFile: String?,
    val plaintextSha256: String?,
    val encryptedSizeBytes: Long?,
)
