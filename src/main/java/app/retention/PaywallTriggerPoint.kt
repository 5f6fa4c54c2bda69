package app.retention

/** Which paywall a blocked listening allowance points at. */
enum class PaywallTriggerPoint {
    ABORT_BUDGET_EXCEEDED,
    COOLDOWN_SKIP
}
