/*
 * Holds the fields that kind 22 of ApiResponseMapper reads from a claim response.
 */
package app.billing2

data class ImtClaimResult(
    val granted: Boolean,
    val expiresAtMs: Long,
    val signature: String,
    val providerSource: String,
    val serverTimestampMs: Long,
)
