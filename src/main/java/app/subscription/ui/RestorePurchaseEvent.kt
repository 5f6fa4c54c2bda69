package app.subscription.ui

/** One-shot events of the restore screen: [Dismiss] closes it after a restore succeeded. */
sealed class RestorePurchaseEvent {
    object Dismiss : RestorePurchaseEvent()
}
