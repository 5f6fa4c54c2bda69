package app.billing2

/** The answer to redeeming a promo or gift code: whether it was redeemed, why not, and the signed grant. */
data class CodeRedemptionResult(
    val redeemed: Boolean,
    val reason: String?,
    val tier: String?,
    val isTrialing: Boolean,
    val expiresAtMs: Long?,
    val trialEndsAtMs: Long?,
    val signature: String?,
    val providerSource: String?,
    val serverTimestampMs: Long,
    val recoveryId: String?,
)
