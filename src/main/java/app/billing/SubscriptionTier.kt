package app.billing

/**
 * The user's access level. Declaration order is the rank: callers compare tiers with `<`/`>=`
 * (FREE < PREMIUM < LIFETIME), and switch tables key on the ordinals.
 */
enum class SubscriptionTier {
    FREE,
    PREMIUM,
    LIFETIME;

    /** The longest journey, in minutes, that a free user may start (AccessTier.FREE's ten-minute cap). */
    val freeTrialLimitMinutes: Int get() = (AccessTier.FREE.maxDurationMs / 60_000).toInt()

    /** The longest journey this tier may start, in ms (AccessTier's cap of the same name). */
    val maxSessionMs: Long get() = AccessTier.valueOf(name).maxDurationMs

    companion object {
        /** Server tier strings: "TRIAL" and unknown values are FREE, "CORE" is PREMIUM. */
        fun parseTier(value: String): SubscriptionTier = when (value.uppercase(java.util.Locale.ROOT)) {
            "TRIAL" -> FREE
            "CORE" -> PREMIUM
            else -> entries.firstOrNull { it.name == value.uppercase(java.util.Locale.ROOT) } ?: FREE
        }

        fun fromValue(value: String?): SubscriptionTier = value?.let { parseTier(it) } ?: FREE

        /** Product ids of SubscriptionProduct: "premium_lifetime" is LIFETIME, other "premium_*" ids PREMIUM. */
        fun fromProductId(productId: String?): SubscriptionTier = when {
            productId == null -> FREE
            productId == "premium_lifetime" -> LIFETIME
            productId.startsWith("premium_") -> PREMIUM
            else -> FREE
        }
    }
}
