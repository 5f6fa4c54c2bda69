/*
 * Offer state that carries only a reason string.
 */
package app.billing

data class Invalid(val reason: String) : OfferState
