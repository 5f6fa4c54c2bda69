/*
 * Resolves a seed discount's code through the billing provider and writes the result into the
 * purchase state's applied discount.
 */
package app.subscription.ui

import app.billing.Discount
import app.billing.Invalid
import app.billing.Recovery
import app.billing.Trial
import kotlinx.coroutines.flow.update

private suspend fun PurchaseViewModel.loadAndApply(discount: SeedDiscount) {
    val providerOffer = billingProvider.resolveCode(discount.discount.code)
    when (providerOffer) {
        is Discount -> {
            // Keeps any discount already applied; the resolved one only fills an empty slot.
            _state.update { current ->
                if (current.appliedDiscount != null) current
                else current.copy(appliedDiscount = providerOffer)
            }
        }
        is Trial -> {
            // A trial without its own offer falls back to the seed discount.
            val offer = providerOffer.offer ?: discount.discount
            _state.update { current ->
                if (current.appliedDiscount != null) current
                else current.copy(appliedDiscount = offer)
            }
        }
        is Recovery -> Unit
        is Invalid -> {
            // An invalid code clears the stored offer and any applied discount.
            attributedOfferStore.clearOffer()
            _state.update { it.copy(appliedDiscount = null) }
        }
    }
}
