package app.billing

/** Why a paywall blocks (PaywallController): only MARKETING paywalls are rate-limited. */
enum class GateReason { FEATURE_RBAC, MARKETING, SESSION_POLICY }
