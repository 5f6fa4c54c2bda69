package app.security

import android.util.Base64
import android.util.Log

/**
 * Encrypts/decrypts a saved affirmation's user text at rest with the device
 * Keystore (`user_affirmation_text` alias).
 *
 * This is device-bound: there is no backup-password wrap here, so once the
 * Keystore key is gone saved text can no longer be decrypted.
 *
 * Stored form: `mwat1:<base64(CryptoManager-combined IV+ciphertext)>`.
 */
class UaTextCipher {

    /**
     * Decrypts a stored value. A value not carrying the `mwat1:` marker is
     * returned as-is (legacy plaintext). A decrypt failure (e.g. the device key
     * was destroyed) returns the empty string rather than throwing.
     */
    fun decrypt(stored: String): String {
        if (!stored.startsWith(ENVELOPE_PREFIX)) return stored
        return try {
            val combined = Base64.decode(
                stored.removePrefix(ENVELOPE_PREFIX), Base64.NO_WRAP)
            String(
                app.security.CryptoManager.decrypt(KEY_ALIAS, combined),
                Charsets.UTF_8,
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to decrypt affirmation text (key lost?) \u2014 returning blank", e)
            ""
        }
    }

    /**
     * Encrypts a plaintext value for at-rest storage. A value already carrying
     * the envelope marker is returned unchanged (no double-encryption).
     * Failures are logged and rethrown.
     */
    fun encrypt(plain: String): String {
        if (isEncrypted(plain)) return plain
        try {
            if (!app.security.CryptoManager.keyExists(KEY_ALIAS)) {
                app.security.CryptoManager.createKey(KEY_ALIAS)
            }
            val combined = app.security.CryptoManager.encrypt(
                KEY_ALIAS, plain.toByteArray(Charsets.UTF_8))
            return ENVELOPE_PREFIX +
                Base64.encodeToString(combined, Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to encrypt affirmation text at rest", e)
            throw e
        }
    }

    /** True if [stored] is in the at-rest envelope form produced by [encrypt]. */
    fun isEncrypted(stored: String): Boolean = stored.startsWith(ENVELOPE_PREFIX)

    private companion object {
        const val TAG = "UaTextCipher"
        const val ENVELOPE_PREFIX = "mwat1:"
        const val KEY_ALIAS = "user_affirmation_text"
    }
}
