package app.content

import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Derives AES-256 keys for bundle content.
 *
 * Derivation chain:
 *   ipad        = contentId + ":" + secret + ":exampleapp-bundle-drm-v1"
 *   pad         = HMAC-SHA256(ipad, key="mw-bundle-salt-v1")
 *   derivedKey  = PBKDF2-SHA256(pad decoded as text, salt="mw-bundle-salt-v1:" + contentId,
 *                               iterations=10000, keyLength=256)
 */
class BundleKeyDeriver {

    companion object {
        private const val SALT = "mw-bundle-salt-v1"
        private const val PBKDF2_ITERATIONS = 10_000
        private const val AES_KEY_BITS = 256
    }

    /**
     * Derives the AES-256 key for the given content ID.
     */
    fun deriveKey(contentId: String): SecretKeySpec {
        val secret = "YOUR_BUNDLE_DRM_SECRET"

        // Stage 1: HMAC-SHA256 to mix content ID + secret + pepper
        val ipad = "$contentId:$secret:exampleapp-bundle-drm-v1"
        // SALT serves both as the HMAC key here and as the prefix of the PBKDF2 salt below.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(SALT.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        // The 32 HMAC bytes become the PBKDF2 password once turned into characters. Changing that
        // conversion changes every derived key.
        val pad = mac.doFinal(ipad.toByteArray(Charsets.UTF_8))

        // Stage 2: PBKDF2-SHA256 to stretch into a 256-bit AES key
        val keySpec = PBEKeySpec(
            String(pad, Charsets.UTF_8).toCharArray(),
            "$SALT:$contentId".toByteArray(Charsets.UTF_8),
            PBKDF2_ITERATIONS,
            AES_KEY_BITS
        )
        // With 10,000 iterations and 256 bits out, this gives a 32-byte AES key. The same
        // contentId always yields the same key.
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val derivedBytes = factory.generateSecret(keySpec).encoded
        return SecretKeySpec(derivedBytes, "AES")
    }
}
