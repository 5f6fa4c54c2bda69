/*
 * ShareCallback result for a granted trial, with its length in days and hours and its expiry.
 */
package app.share

data class Success(
    val trialDays: Int,
    val trialHoursGranted: Int?,
    val isExtension: Boolean,
    val totalDaysGranted: Int,
    val expiresAtMs: Long,
) : ShareCallback
