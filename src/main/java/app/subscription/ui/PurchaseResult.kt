package app.subscription.ui

/** What the restore screen shows after a restore or recovery: [Success], [Empty] or [Error]. */
sealed class PurchaseResult {
    /** Nothing to restore: no purchase was found for this device or id. */
    object Empty : PurchaseResult()

    data class Error(val message: String) : PurchaseResult()
}
