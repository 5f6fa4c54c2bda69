package app.billing2

/**
 * The server's answer to a referral code redeem (/api/v1/referral/redeem): whether it took, the
 * signed grant it carries (tier, signature, expiry, trial), the reason of a refusal, and the
 * recovery code that goes with the grant.
 */
data class RedeemResult(
    val success: Boolean,
    val signature: String?,
    val tier: String?,
    val expiresAtMs: Long?,
    val reason: String?,
    val lastServerVerificationMs: Long,
    val isTrialing: Boolean,
    val trialEndsAtMs: Long?,
    val providerSource: String?,
    val recoveryCode: String?,
)
