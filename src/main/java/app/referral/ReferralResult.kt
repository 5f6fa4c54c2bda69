package app.referral

/** Outcome of redeeming a referral or promo code: [SuccessResult] or [ErrorResult]. */
sealed interface ReferralResult
