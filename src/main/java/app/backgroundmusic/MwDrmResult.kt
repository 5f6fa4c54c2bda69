package app.backgroundmusic

/**
 * Result from MwDrmResolver.resolve().
 */
sealed class MwDrmResult {
    /** Ready to play — plaintext file path. */
    data class Ready(val plaintextPath: String) : MwDrmResult()
    /** No DRM required — original file path. */
    data class NotDrm(val originalPath: String) : MwDrmResult()
    /** File not found. */
    data class FileNotFound(val path: String) : MwDrmResult()
    /** License or key acquisition failed. */
    data class LicenseError(val message: String) : MwDrmResult()
    /** Decryption failed. */
    data class DecryptionError(val message: String) : MwDrmResult()
}
