/*
 * Plain JVM tests of CachedEntitlement's signature check and its premium access rule. Signatures
 * are built locally with HMAC-SHA256 over the same colon-joined fields, using a fixed key and
 * device hash, so each assertion changes one input at a time.
 */
package app.billing

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The entitlement rules PremiumManager rests on: the server signature and premium access. */
class CachedEntitlementTest {
    private val key = "test-signing-key".toByteArray()
    private val device = "device-hash-1"
    /**
     * One day in milliseconds: 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    /** Signs as the server does: HMAC-SHA256 over device, tier, expiry, trial flag, trial end, source. */
    private fun sign(e: CachedEntitlement): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // A missing expiry or trial end is signed as 0. A premium entitlement with no trial signs
        // "device-hash-1:PREMIUM:<expiry>:false:0:stripe".
        val data = "$device:${e.tier}:${e.expiresAtMs ?: 0L}:${e.isTrialing}:${e.trialEndsAtMs ?: 0L}:${e.providerSource}"
        // Each MAC byte becomes two lowercase hex digits, so the 32-byte HMAC-SHA256 gives 64
        // characters.
        return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun paidEntitlementPassesOnlyWithItsOwnSignatureAndDevice() {
        val unsigned = CachedEntitlement(SubscriptionTier.PREMIUM, System.currentTimeMillis() + 30 * day, providerSource = "stripe")
        val signed = unsigned.copy(signature = sign(unsigned))

        assertTrue(signed.verifySignature(device, key))
        assertFalse("no signature", unsigned.verifySignature(device, key))
        // Each copy changes exactly one signed input after signing, and every such change must
        // fail verification.
        assertFalse("tier raised after signing", signed.copy(tier = SubscriptionTier.LIFETIME).verifySignature(device, key))
        assertFalse("expiry moved after signing", signed.copy(expiresAtMs = signed.expiresAtMs!! + day).verifySignature(device, key))
        assertFalse("other device", signed.verifySignature("device-hash-2", key))
        // An empty device hash fails even though a MAC could still be computed over it.
        assertFalse("no device hash", signed.verifySignature("", key))
        assertFalse("other key", signed.verifySignature(device, "other-key".toByteArray()))
    }

    @Test
    fun premiumAccessNeedsServerVerificationAndAnUnexpiredTerm() {
        val now = System.currentTimeMillis()
        val paid = CachedEntitlement(SubscriptionTier.PREMIUM, now + 30 * day, providerSource = "stripe")

        // Thirty days left is not enough without a server verification time.
        assertFalse("never verified by the server", paid.hasPremiumAccess())
        assertTrue(paid.copy(lastServerVerificationMs = now).hasPremiumAccess())
        // The term ended ten days ago, which the message says is past the grace days.
        assertFalse("expired past the grace days", paid.copy(expiresAtMs = now - 10 * day, lastServerVerificationMs = now).hasPremiumAccess())
        // Revoked three days ago, which is more than the two days the message allows.
        assertFalse("revoked more than two days ago", paid.copy(lastServerVerificationMs = now, revokedAtMs = now - 3 * day).hasPremiumAccess())
        assertFalse(CachedEntitlement.DEFAULT.hasPremiumAccess())
    }
}
