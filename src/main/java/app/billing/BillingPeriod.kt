package app.billing

/** The period a SubscriptionProduct is billed for. */
enum class BillingPeriod {
    MONTHLY,
    ANNUAL,
    LIFETIME
}
