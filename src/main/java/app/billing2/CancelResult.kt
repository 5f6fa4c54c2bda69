/*
 * Holds a cancellation outcome read from a JSON object: whether it was cancelled, an active-until
 * date string, and two flags for when it takes effect and further charges.
 */
package app.billing2

/**
 * activeUntil keeps the server's raw string, because no date parsing happens here.
 */
data class CancelResult(
    val cancelled: Boolean,
    val activeUntil: String,
    val effectiveImmediately: Boolean,
    val willChargeAgain: Boolean
) {
    companion object {
        /** Missing keys read as false flags and an empty date. */
        fun parse(json: org.json.JSONObject): CancelResult = CancelResult(
            cancelled = json.optBoolean("cancelled", false),
            activeUntil = json.optString("active_until", ""),
            effectiveImmediately = json.optBoolean("effective_immediately", false),
            willChargeAgain = json.optBoolean("will_charge_again", false)
        )
    }
}
