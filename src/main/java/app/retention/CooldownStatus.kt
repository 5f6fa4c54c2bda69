package app.retention

/** Phase of a free user's listening allowance, as SnapshotFactory and the orchestrator report it. */
enum class CooldownStatus {
    UNLIMITED,
    ELIGIBLE,
    COOLDOWN_LOCKED,
    ABORT_RETRY_AVAILABLE,
    ABORT_SOFT_GATED,
    ABORT_HARD_GATED,
    INACTIVITY_BONUS_PENDING,
    PREVIEW_ONLY
}
