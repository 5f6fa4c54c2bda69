package com.dalsatro.app.subscription.ui

/** One-shot signals of the refund flow (RefundRequestViewModel.events). */
sealed interface RefundRequestEvent {
    /** The user left the refund flow. */
    object Dismissed : RefundRequestEvent
}
