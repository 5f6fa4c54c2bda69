/*
 * Helpers that turn an expiry time into a badge runway and map stored tier names to
 * SubscriptionTier.
 */
package app.billing

object SubscriptionPlans {

    // ─── Helpers ─────────────────────────────────────────────────────────────

    fun timeLeft(at: Long, now: Long): Runway {
        if (at <= 0 || at <= now) return Runway.EMPTY
        val remaining = at - now
        // Under 172800 units left gives HOURS, e.g. at=200000 and now=100000 leave 100000, so
        // HOURS.
        val type = if (remaining < 48 * 3600) BadgeType.HOURS else BadgeType.DAYS
        return Runway(at, type)
    }

    fun parseTier(value: String): SubscriptionTier {
        // TRIAL and CORE are aliases; any unknown name falls back to FREE.
        return when (value.uppercase()) {
            "TRIAL" -> SubscriptionTier.FREE
            "CORE" -> SubscriptionTier.PREMIUM
            else -> try {
                SubscriptionTier.valueOf(value.uppercase())
            } catch (_: IllegalArgumentException) {
                SubscriptionTier.FREE
            }
        }
    }
}
