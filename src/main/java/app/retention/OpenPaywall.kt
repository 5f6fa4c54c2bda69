/*
 * A loyalty event that records which source requested the paywall.
 */
package app.retention

data class OpenPaywall(val source: String) : LoyaltyEvent
