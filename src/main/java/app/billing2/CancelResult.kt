package app.billing2

/**
 * Cancellation outcome; activeUntil is a String, and both flags are reported separately.
 */
data class CancelResult(
    val cancelled: Boolean,
    val activeUntil: String,
    val effectiveImmediately: Boolean,
    val willChargeAgain: Boolean
)
