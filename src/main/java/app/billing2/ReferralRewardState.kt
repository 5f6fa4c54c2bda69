package app.billing2

/**
 * The device's referral reward and, once converted, the server-signed entitlement it grants; the
 * entitlement fields are null when the server sent none.
 */
data class ReferralRewardState(
    val hasReward: Boolean,
    val rewardDays: Int,
    val converted: Boolean,
    val tier: String?,
    val expiresAtMs: Long?,
    val signature: String?,
    val isTrialing: Boolean,
    val trialEndsAtMs: Long?,
    val providerSource: String?,
    val serverTimestampMs: Long,
)
