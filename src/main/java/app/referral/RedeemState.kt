package app.referral

/** State of the redeem-code screen: idle, loading, or a [SuccessResult] / [ErrorResult]. */
sealed interface RedeemState

/** ErrorResult and SuccessResult name the same base. */
typealias ReferralResult = RedeemState

data object IdleState : RedeemState

data object LoadingState : RedeemState
