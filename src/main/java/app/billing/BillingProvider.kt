package app.billing

/**
 * The store behind purchases, restores and recovery (StripeBillingProvider). PremiumManager and the
 * subscription screens reach billing only through this.
 */
interface BillingProvider {
    val providerName: String

    /** The signal that payment methods are managed in the in-app CustomerSheet (an Error "CUSTOMER_SHEET"). */
    fun unsupportedCustomerSheet(): BillingResult

    fun openHostedInvoice(url: String): Boolean

    suspend fun getProductOptions(): List<SubscriptionProduct>

    /** Finishes or reports a purchase whose confirmation was interrupted. */
    suspend fun resumePendingPurchase(): BillingResult

    suspend fun purchaseProduct(product: SubscriptionProduct, discountCode: Discount?): BillingResult

    suspend fun verifyRecoveryWithCustomer(customerId: String, code: String): BillingResult

    suspend fun requestRecoveryEmail(email: String): Any

    suspend fun verifyRecoveryByEmail(email: String, code: String): BillingResult

    suspend fun redeemPromoCode(code: String): BillingResult

    suspend fun purchaseVoiceJourneyUnlock(): BillingResult

    /** What a code entered at checkout is: an OfferState. */
    suspend fun resolveCode(code: String): Any

    suspend fun recoverFromCode(code: String): BillingResult

    suspend fun restoreSubscription(): BillingResult

    suspend fun recoverByToken(token: String): BillingResult

    suspend fun fetchEntitlement(): CachedEntitlement?
}
