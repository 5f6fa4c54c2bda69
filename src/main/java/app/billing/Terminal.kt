/*
 * Entitlement state variant that carries only a reason string.
 */
package app.billing

data class Terminal(val reason: String) : EntitlementState()
