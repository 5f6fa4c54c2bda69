/*
 * Billing result for a redeemed promo that grants a tier. Fields left out default to empty, zero,
 * false or null.
 */
package app.billing

data class PromoRedeemed(
    val grantedTier: SubscriptionTier,
    val grantedDays: Int?,
    val message: String,
    val signature: String = "",
    val expiresAtMs: Long? = null,
    val serverTimestampMs: Long = 0L,
    val isTrialing: Boolean = false,
    val trialEndsAtMs: Long? = null,
    val recoveryId: String = ""
) : BillingResult()
