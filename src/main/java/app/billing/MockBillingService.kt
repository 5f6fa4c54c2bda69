/*
 * Each BillingProvider call returns a fixed result built from constants or its own arguments. No
 * state is kept between calls, so results never depend on call order. Only resolveCode branches on
 * its input, and only purchaseProduct waits before answering.
 */
package app.billing

import kotlinx.coroutines.delay

/**
 * Stand-in billing provider that talks to no payment service: it answers unpaid. Purchases end
 * as canceled, restores and recoveries find no subscription, and no promo code grants access.
 */
class MockBillingService : BillingProvider {

    override suspend fun recoverByToken(token: String): BillingResult =
        Error("RECOVERY_NO_SUBSCRIPTION", "No active subscription found for this token.", false)

    override suspend fun recoverFromCode(code: String): BillingResult =
        Error("RECOVERY_NO_SUBSCRIPTION", "No active subscription found for this Recovery ID.", false)

    override suspend fun verifyRecoveryByEmail(email: String, code: String): BillingResult =
        Error("NOT_SUPPORTED", "Email recovery is not available on this billing provider", false)

    /**
     * The code text is echoed into the message without being trimmed.
     */
    override suspend fun redeemPromoCode(code: String): BillingResult =
        Error("INVALID_CODE", "Promo code \"$code\" is not valid", false)

    /**
     * Input is trimmed before matching. The cus_ prefix check is case-sensitive, while SAVE10
     * matches in any case, e.g. " save10 " yields a 10 percent Discount whose code is "save10".
     * The Invalid message quotes the untrimmed input.
     */
    override suspend fun resolveCode(code: String): Any {
        val upper = code.trim().uppercase()
        return when {
            code.trim().startsWith("cus_") -> Recovery(code.trim())
            upper == "SAVE10" -> Discount(
                code = code.trim(),
                percentOff = 10,
                stripePromotionCodeId = "offer_mock_save10",
                playOfferId = null,
                products = emptyList()
            )
            else -> Invalid("Code \"$code\" is not valid")
        }
    }

    override suspend fun purchaseProduct(product: SubscriptionProduct, discountCode: Discount?): BillingResult {
        // The delay imitates checkout latency; the product and the discount are never read.
        delay(500)
        // Mock: no payment is taken, so every checkout ends as canceled
        return BillingResult.PurchaseCanceled
    }

    /**
     * Unlike purchaseProduct, this and resumePendingPurchase return canceled at once, without the
     * delay.
     */
    override suspend fun purchaseVoiceJourneyUnlock(): BillingResult = BillingResult.PurchaseCanceled

    override suspend fun resumePendingPurchase(): BillingResult = BillingResult.PurchaseCanceled

    override suspend fun restoreSubscription(): BillingResult =
        Error("NO_PURCHASES", "No previous purchases found", false)

    /**
     * Always reports an email as sent, with a fixed masked address rather than the one given.
     */
    override suspend fun requestRecoveryEmail(email: String): Any =
        SentState("m***@example.com", "If an account exists, a code was sent.")

    override suspend fun verifyRecoveryWithCustomer(customerId: String, code: String): BillingResult =
        Error("RECOVERY_NO_SUBSCRIPTION", "No active subscription found for this account.", false)

    override fun unsupportedCustomerSheet(): BillingResult =
        Error("NOT_SUPPORTED", "Payment methods can't be managed on this billing provider", false)

    /**
     * Never opens the URL.
     */
    override fun openHostedInvoice(url: String): Boolean = false

    /**
     * No entitlement is ever cached, so callers always get null.
     */
    override suspend fun fetchEntitlement(): CachedEntitlement? = null

    override val providerName: String
        get() = "mock"

    /**
     * Offers the full product list even though no purchase can succeed.
     */
    override suspend fun getProductOptions(): List<SubscriptionProduct> = SubscriptionProduct.allProducts
}
