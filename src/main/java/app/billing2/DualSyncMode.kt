package app.billing2

/** What recovery verification answers: OtpSent (a code went out by email) or EntitlementReady (the entitlement itself). */
sealed class DualSyncMode
