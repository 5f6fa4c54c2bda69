package app.premium

/** Emitted once a purchase is accepted: the tier it grants, and whether it starts a trial of trialDays. */
data class PremiumActivated(
    val tier: app.billing.SubscriptionTier,
    val isTrial: Boolean,
    val trialDays: Int,
)
