/*
 * Holds an immutable snapshot of the subscription screen: tier, products and selection, trial
 * eligibility, the promo code and its outcome, and loading, message and dismiss flags. No field
 * has a default, so every field must be supplied.
 */
package app.subscription.ui

import app.billing.Discount
import app.billing.Runway
import app.billing.SubscriptionProduct
import app.billing.SubscriptionTier

data class SubscriptionUiState(
    val currentTier: SubscriptionTier,
    val products: List<SubscriptionProduct>,
    val selectedProduct: SubscriptionProduct?,
    val isTrialEligible: Boolean,
    val promoCode: String,
    val promoResultMessage: String?,
    val promoSuccess: Boolean,
    val appliedDiscount: Discount?,
    val isLoading: Boolean,
    val errorMessage: String?,
    val successMessage: String?,
    val shouldDismiss: Boolean,
    val billingSubtitle: String,
    val planHeadline: String,
    val currentTrialRunway: Runway?,
)
