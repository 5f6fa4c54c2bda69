/*
 * Loyalty event carrying the id of a tip to open.
 */
package app.retention

data class OpenEducation(val tipId: String) : LoyaltyEvent
