package app.billing

/**
 * Where a subscription snapshot's tier came from (its "tier_source"): GIFT is the fallback for a
 * missing or unknown wire value, LOCAL_CACHE_UNVERIFIED marks a snapshot built from the cached
 * entitlement without the server.
 */
enum class PlanTier {
    GIFT,
    LOCAL_CACHE_UNVERIFIED,
}
