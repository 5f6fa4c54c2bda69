/*
 * Offer state with a trial code and an optional attached Discount.
 */
package app.billing

data class Trial(
    val code: String,
    val offer: Discount?
) : OfferState
