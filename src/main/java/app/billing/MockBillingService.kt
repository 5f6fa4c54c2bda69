package app.billing

import kotlinx.coroutines.delay

class MockBillingService : BillingProvider {

    override suspend fun lookupByToken(token: String) =
        ErrorResult("RECOVERY_NO_SUBSCRIPTION", "No active subscription found for this token.", false)

    override suspend fun lookupByRecoveryId(recoveryId: String) =
        ErrorResult("RECOVERY_NO_SUBSCRIPTION", "No active subscription found for this Recovery ID.", false)

    override suspend fun sendRecoveryEmail(email: String, recoveryId: String) =
        ErrorResult("NOT_SUPPORTED", "Email recovery is not available on this billing provider", false)

    override suspend fun redeemPromoCode(code: String): Any {
        val upper = code.trim().uppercase()
        return when (upper) {
            "DALSATRO7" -> PromoRedeemed(SubscriptionTier.PREMIUM, 7, "7 days of Premium access granted!")
            "DALSATRO30" -> PromoRedeemed(SubscriptionTier.PREMIUM, 30, "30 days of Premium access granted!")
            "LIFETIME" -> PromoRedeemed(SubscriptionTier.LIFETIME, null, "Lifetime access granted!")
            else -> ErrorResult("INVALID_CODE", "Promo code \"$code\" is not valid", false)
        }
    }

    override suspend fun applyPromoCode(code: String): OfferState {
        val upper = code.trim().uppercase()
        return when {
            code.trim().startsWith("cus_") -> RecoveryOffer(code.trim())
            upper == "SAVE10" -> DiscountOffer(
                code = code.trim(),
                percentOff = 10,
                stripeCouponId = "promo_mock_save10",
                stripePromotionCodeId = "offer_mock_save10",
                eligibleProductIds = emptyList()
            )
            upper in setOf("DALSATRO7", "DALSATRO30", "LIFETIME") -> TrialOffer(code = code.trim())
            else -> InvalidOffer("Code \"$code\" is not valid")
        }
    }

    override suspend fun createSubscription(product: SubscriptionProduct, discount: DiscountOffer?): Success {
        val tier = product.productId
        val discountValue = if (discount != null) {
            " with ${discount.percentOff}% discount (${discount.code})"
        } else {
            ""
        }
        delay(500)
        // Mock: always succeeds; a trial is claimed when the product has trial days
        val hasTrial = product.trialDays > 0
        return Success(
            product = product,
            recoveryToken = "mock_token_${product.productId}_${System.currentTimeMillis()}",
            trialClaimed = hasTrial
        )
    }

    override suspend fun getPendingOffer(): OfferState = OfferState.Empty

    override suspend fun restoreSession(): Any? = null

    override suspend fun sendRecoveryCode(email: String) = SentState("m***@example.com", "If an account exists, a code was sent.")

    override suspend fun recoverByAccount(accountId: String, email: String) =
        ErrorResult("RECOVERY_NO_SUBSCRIPTION", "No active subscription found for this account.", false)

    override suspend fun getInvoices(): BillingCancelled = BillingCancelled.Empty

    override fun startPaymentUpdate() = Success(
        product = SubscriptionProduct.allProducts.first(),
        recoveryToken = "mock_update_payment_${System.currentTimeMillis()}"
    )

    override suspend fun failNoPurchases() = ErrorResult("NO_PURCHASES", "No previous purchases found", false)
    override fun isValidCode(code: String): Boolean = code.isNotBlank()
    override val providerName: String
        get() = "mock"

    override suspend fun loadSubscriptions(): List<SubscriptionProduct> = SubscriptionProduct.allProducts
}
