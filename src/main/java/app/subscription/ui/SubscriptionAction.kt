package app.subscription.ui

import app.billing.SubscriptionProduct

/** What the subscription screen asks SubscriptionViewModel.onAction to do. */
sealed interface SubscriptionAction {
    data class SelectProduct(val product: SubscriptionProduct) : SubscriptionAction
    object Purchase : SubscriptionAction
    object RestorePurchases : SubscriptionAction
    data class UpdatePromoCode(val code: String) : SubscriptionAction
    object ApplyPromoCode : SubscriptionAction
    object ConsumeSuccessMessage : SubscriptionAction
    object ConsumeError : SubscriptionAction
    /** Closes the screen (the success dialog's OK). */
    object ConsumeDismiss : SubscriptionAction
}
