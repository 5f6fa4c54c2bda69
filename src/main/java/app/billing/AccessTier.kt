package app.billing

/**
 * The user's access level as the library, collection and artwork screens compare it: declaration
 * order is rank (FREE < PREMIUM < SUPPORTER < LIFETIME), so `tier >= PREMIUM` means any paid tier.
 * The code named two enums AccessTier (app.billing, app.auth, billing): this one class holds the
 * values of both. [displayName] is the badge label; [maxDurationMs] is the longest journey the tier may pick; FREE is capped at ten
 * minutes (the longest composite template), the paid tiers are not capped.
 */
enum class AccessTier(val displayName: String, val maxDurationMs: Long) {
    FREE("Free", 600_000L),
    PREMIUM("Premium", Long.MAX_VALUE),
    SUPPORTER("Supporter", Long.MAX_VALUE),
    LIFETIME("Lifetime", Long.MAX_VALUE),
}
