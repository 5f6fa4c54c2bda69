/*
 * Offer state with a discount code, percentage, store ids and per-product discounts.
 */
package app.billing

data class Discount(
    val code: String,
    val percentOff: Int,
    val stripePromotionCodeId: String?,
    val playOfferId: String?,
    val products: List<ProductDiscount>
) : OfferState
