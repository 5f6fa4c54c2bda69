package app.backgroundmusic

/**
 * DRM license token.
 *
 * The [deviceKeyMaterial] is used with a track-specific salt to derive
 * the AES-256 decryption key for the encrypted FLAC file via
 * PBKDF2WithHmacSHA256.
 */
data class MusicLicenseToken(
    val trackId: String,
    val deviceKeyMaterial: String,   // Base64-encoded device key material
    val expiresAtMs: Long,
    val signature: String,
    val acquiredAtMs: Long
)
