/*
 * Holds a cached subscription entitlement and answers expiry, grace, access and remaining-day
 * questions by comparing its timestamps with the current wall clock. isExpired feeds
 * hasPremiumAccess, which then also needs a nonzero verification time or the organic_trial source
 * and applies the revocation cut-off. verifySignature checks the cached fields against a hex
 * HMAC-SHA256 string bound to a device hash. isDowngrade compares two entries by tier, then by
 * expiry.
 */
package app.billing

import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

data class CachedEntitlement(
    val tier: SubscriptionTier,
    val expiresAtMs: Long?,
    val signature: String = "",
    val gracePeriodDays: Int = 3,
    val lastServerVerificationMs: Long = 0L,
    val offlineMaxDays: Int = 30,
    val isTrialing: Boolean = false,
    val trialEndsAtMs: Long? = null,
    val trialSource: EntitlementSource = EntitlementSource.NONE,
    val isGifted: Boolean = false,
    val giftSource: String = "",
    val purchaseToken: String = "",
    val providerSource: String = "local",
    val revokedAtMs: Long? = null,
    val promoRedemption: Boolean = false,
) {
    fun daysSinceVerification(): Int? {
            // Zero means never verified, so the result is null rather than a huge count; days
            // truncate, so a verification 36 hours ago gives 1.
            if (lastServerVerificationMs == 0L) return null
            return ((System.currentTimeMillis() - lastServerVerificationMs) / (24 * 60 * 60 * 1000)).toInt()
        }

    fun isExpired(): Boolean {
            if (tier == SubscriptionTier.FREE) return false
            val expiry = expiresAtMs
            if (isTrialing) {
                // A trial ends at trialEndsAtMs, falling back to expiresAtMs, and a passed trial
                // end counts as expired even for LIFETIME.
                val trialEnd = trialEndsAtMs ?: expiry
                if (trialEnd != null && System.currentTimeMillis() > trialEnd) return true
            }
            if (tier == SubscriptionTier.LIFETIME && providerSource != "beta") return false
            if (expiry != null) {
                // Beta entries get no grace; otherwise an expiry at day 10 with 3 grace days stays
                // unexpired until day 13.
                val grace = if (providerSource == "beta") 0 else gracePeriodDays
                return System.currentTimeMillis() > expiry + (grace.toLong() * 24 * 60 * 60 * 1000)
            }
            // With no expiry, a non-LIFETIME paid tier counts as expired, while a beta LIFETIME
            // entry does not.
            return tier != SubscriptionTier.LIFETIME
        }

    val isInTrialWindow: Boolean
        get() {
            if (providerSource == "beta") return false
            if (isTrialing) return false
            if (tier == SubscriptionTier.LIFETIME) return false
            if (tier == SubscriptionTier.FREE) return false
            
            val expiry = expiresAtMs ?: return false
            val now = System.currentTimeMillis()
            val grace = gracePeriodDays.toLong()
            // True only after expiry and up to and including expiry plus gracePeriodDays.
            return now > expiry && now <= (expiry + grace * 24 * 60 * 60 * 1000)
        }

    fun hasPremiumAccess(): Boolean {
            if (tier < SubscriptionTier.PREMIUM) return false
            if (isExpired()) return false
            if (tier == SubscriptionTier.FREE || 
                lastServerVerificationMs != 0L || 
                providerSource == "organic_trial"
            ) {
                // Access stays for two days after revocation
                val revokedMs = revokedAtMs
                if (revokedMs != null && System.currentTimeMillis() > revokedMs + 2 * 24 * 60 * 60 * 1000) {
                    return false
                }
                return true
            }
            return false
        }

    val daysUntilExpiry: Int?
        get() {
            if (tier == SubscriptionTier.FREE) return null
            if (tier == SubscriptionTier.LIFETIME && providerSource != "beta") return null
            // A beta entry without expiry reports 0; truncation also gives 0 for an expiry under a
            // day past, and older ones go negative.
            val expiry = expiresAtMs ?: return if (providerSource == "beta") 0 else null
            return ((expiry - System.currentTimeMillis()) / (24 * 60 * 60 * 1000)).toInt()
        }

    fun verifySignature(deviceIdHash: String, signingKey: ByteArray): Boolean {
        // An unsigned entry is accepted only for the FREE tier.
        if (signature.isEmpty()) return tier == SubscriptionTier.FREE
        if (deviceIdHash.isEmpty()) return false

        val expiresMs = expiresAtMs ?: 0L
        val trialEndMs = trialEndsAtMs ?: 0L

        val mac: Mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signingKey, "HmacSHA256"))
        // Null times are signed as 0, and grace, offline, gift, token and revocation fields are
        // not covered.
        val data = "$deviceIdHash:$tier:$expiresMs:$isTrialing:$trialEndMs:$providerSource"
        
        val expectedSignature = mac.doFinal(data.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        // Compares the lowercase hex strings as bytes without stopping at the first difference.
        return MessageDigest.isEqual(expectedSignature.toByteArray(Charsets.UTF_8), signature.toByteArray(Charsets.UTF_8))
    }

    companion object {
        val DEFAULT = CachedEntitlement(
            tier = SubscriptionTier.FREE,
            expiresAtMs = null,
        )

        /** True when [incoming] gives less than [current]: a lower tier, or the same tier expiring sooner. */
        fun isDowngrade(current: CachedEntitlement, incoming: CachedEntitlement): Boolean {
            if (incoming.tier != current.tier) return incoming.tier < current.tier
            // Null expiry means no end, so moving from null to a dated expiry is a downgrade,
            // while any incoming null is not.
            val currentExpiry = current.expiresAtMs ?: return incoming.expiresAtMs != null
            val incomingExpiry = incoming.expiresAtMs ?: return false
            return incomingExpiry < currentExpiry
        }
    }
}
