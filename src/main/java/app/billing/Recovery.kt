/*
 * Offer state that carries only a recovery id.
 */
package app.billing

data class Recovery(val recoveryId: String) : OfferState
