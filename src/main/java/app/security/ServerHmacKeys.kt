package app.security

import android.util.Log
import app.billing.CachedEntitlement
import app.billing.SubscriptionTier
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC key storage for server response verification.
 *
 * Supports key rotation: [getKeys] returns an ordered list (primary →
 * optional previous) so verification can try each key in turn.
 * Keys are stored as hex-encoded strings and decoded to byte arrays on use.
 */
object ServerHmacKeys {

    /**
     * Returns the ordered set of valid HMAC keys for verification.
     * Verification flows should try each key in order (primary → previous).
     */
    fun getKeys(): List<ByteArray> {
        val keys = mutableListOf<ByteArray>()
        hexToBytes("SERVER_HMAC_KEY_HEX_PLACEHOLDER")?.let { keys.add(it) }
        // The second key is added only if it decodes and differs from every key already added, so
        // no key is tried twice.
        hexToBytes("")?.takeIf { k -> keys.isEmpty() || keys.none { k.contentEquals(it) } }?.let { keys.add(it) }
        return keys
    }

    fun hexToBytes(hex: String): ByteArray? {
        // An odd length returns null instead of throwing; "0aff" gives the bytes 0x0A and 0xFF.
        if (hex.isEmpty() || hex.length % 2 != 0) return null
        return try {
            hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        } catch (_: NumberFormatException) {
            null
        }
    }

    /**
     * Verifies a device-bound entitlement signature. Tries the primary server key
     * first; falls back to the previous key if it differs from the primary one.
     */
    fun verifyEntitlement(entitlement: CachedEntitlement, deviceIdHash: String): VerificationResult {
        val primary = hexToBytes("SERVER_HMAC_KEY_HEX_PLACEHOLDER")
        val previous = hexToBytes("")
        val hasKey = primary != null || previous != null

        // The checks run in order, so free tiers are accepted even when no key is configured.
        return when {
            // Free tier: signatures are not validated
            entitlement.tier <= SubscriptionTier.FREE ->
                VerificationResult.AcceptedWithoutVerify
            // Entitlements above the free tier must carry a server signature — without it we reject.
            entitlement.signature.isEmpty() ->
                VerificationResult.InvalidSignature
            // Device-bound signatures require a non-empty hash.
            deviceIdHash.isEmpty() -> {
                Log.w("ServerHmacKeys", "Device hash empty — cannot verify device-bound entitlement signature")
                VerificationResult.MissingDeviceHash
            }
            !hasKey ->
                VerificationResult.NoKeysConfigured
            primary != null &&
                    entitlement.verifySignature(deviceIdHash, primary) ->
                VerificationResult.VerifiedPrimary
            previous != null
            && (primary == null || !previous.contentEquals(primary)) &&
                    entitlement.verifySignature(deviceIdHash, previous) ->
                VerificationResult.VerifiedPrevious
            else ->
                VerificationResult.InvalidSignature
        }
    }

    /**
     * Verifies an HMAC-SHA256 response-body signature (hex-encoded) against all
     * currently valid server keys. Returns true if any key matches.
     */
    fun verifyHmac(payload: String, signature: String): Boolean {
        val keys = getKeys()
        if (keys.isEmpty()) return false
        for (key in keys) {
            // Any exception from this key is swallowed, and the next key is tried.
            try {
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(SecretKeySpec(key, "HmacSHA256"))
                val digest = mac.doFinal(payload.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
                // Equal lengths keep signature[i] in range; a signature of any other length never
                // matches this key.
                if (digest.length == signature.length) {
                    // Constant-time comparison, case-insensitive on the supplied signature
                    var diff = 0
                    // Only the supplied signature is lowercased, because "%02x" already yields
                    // lowercase digits, so "AB01" matches "ab01". Differences are ORed across
                    // every character instead of returning early, so the loop always runs the full
                    // digest length.
                    for (i in digest.indices) diff = diff or (digest[i].code xor signature[i].lowercaseChar().code)
                    if (diff == 0) return true
                }
            } catch (_: Exception) {
            }
        }
        return false
    }
}
