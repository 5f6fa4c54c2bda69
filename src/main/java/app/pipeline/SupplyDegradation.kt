package app.pipeline

/**
 * How a collection scope falls short of the affirmations its duration needs (ScopeApplier's
 * verdict): not at all, short but topped up from tier-eligible content, or short with nothing to
 * top it up from.
 */
enum class SupplyDegradation {
    NONE,
    BACKFILL_TAIL,
    THIN_TAIL,
}
