package app.billing2

/** Whether the device holds a referral reward, its discount and the days it has left. */
data class ReferralRewardResponse(
    val hasReward: Boolean,
    val discountPercent: Int,
    val message: String,
    val daysRemaining: Int,
)
