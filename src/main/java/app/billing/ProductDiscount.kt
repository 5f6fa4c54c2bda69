/*
 * Per-scope discount: percentage plus optional Stripe promotion code and Play offer ids.
 */
package app.billing

data class ProductDiscount(
    val scope: String,
    val percentOff: Int,
    val stripePromotionCodeId: String?,
    val playOfferId: String?
)
