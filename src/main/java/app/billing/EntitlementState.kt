package app.billing

/**
 * How polling the server for a purchase's entitlement ended: [Granted], [Terminal] (the payment
 * failed or was canceled), or [TimedOut] when every attempt passed without an answer.
 */
sealed class EntitlementState {
    object TimedOut : EntitlementState()
}
