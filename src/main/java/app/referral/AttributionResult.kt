package app.referral

/** What the Play install referrer lookup gave: our referral, someone else's, or nothing readable. */
sealed interface AttributionResult {
    data class Found(val info: AttributionInfo) : AttributionResult

    data object NotOurs : AttributionResult

    /** [code] is the InstallReferrerClient response code, or -1 for a timeout or disconnect. */
    data class Unavailable(val code: Int) : AttributionResult
}
