/*
 * Holds the title, body and offer day that buildOfferCopy chooses for the offer.
 */
package app.subscription.milestone

data class OfferCopy(
    val title: String,
    val body: String,
    val offerDay: Int,
)
