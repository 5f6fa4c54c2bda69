package app.billing

/** Where an entitlement came from; PremiumManager derives it from the entitlement's provider source. */
enum class EntitlementSource {
    NONE,
    PURCHASE,
    PROMO_CODE,
    SOCIAL_SHARE,
    INFLUENCER,
    ORGANIC,
    KAO
}
