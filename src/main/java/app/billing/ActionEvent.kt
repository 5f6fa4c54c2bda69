package app.billing

/**
 * The actions the subscription hub offers on its action row; SubscriptionHubCallbacks.onAction
 * maps each to a view-model call.
 */
enum class ActionEvent {
    upgradeToTierS,
    upgradeToTierS1,
    upgradeToTierM,
    upgradeToTierL,
    poa,
    updatePaymentMethod,
    payOpenInvoice,
    cancelAdmin,
    cancelSelfserve,
    requestRefund,
    resumeBilling,
    restorePurchase,
    redeemPromoCode,
    cliffClaimMonth,
    teardown,
    invoicePaid
}
