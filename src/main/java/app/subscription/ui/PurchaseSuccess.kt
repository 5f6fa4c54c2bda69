package app.subscription.ui

/** A completed purchase of the given tier. */
data class Success(val tierName: String, val isLifetime: Boolean) : PurchaseResult()
