/*
 * Wraps an EntitlementResponse as one DualSyncMode case carrying entitlement data.
 */
package app.billing2

data class EntitlementReady(
    val response: EntitlementResponse
) : DualSyncMode()
