package app.billing

/**
 * What a code entered at checkout turned out to be: a [Discount], a [Trial], a [Recovery] id, or
 * [Invalid]; [Empty] when no offer is pending.
 */
sealed interface OfferState {
    object Empty : OfferState
}
