package app.billing

/**
 * Context in which a paywall is shown.
 */

data class PaywallContext(
    val type: PaywallStrength,
    val triggerId: String? = null
)
