package app.billing

/** How firmly a paywall asks: only marketing paywalls are SOFT (PaywallController). */
enum class PaywallStrength { SOFT, HARD }
