/*
 * Holds purchase-screen state in one MutableStateFlow and turns billing results, promo code
 * lookups and discount offers into copies of that state. Callers set purchaseSource before a flow
 * starts, because handleEvent reads it to tell restore from checkout and to tag failure analytics.
 * For successes, pending purchases and promo redemptions, handleEvent first updates PremiumManager
 * and then reads currentTier back, so the manager call must come before the state copy. After a
 * non-restore success it also refreshes account details through ApiClient, caches them in
 * SubscriptionDetailsCache, and clears the attributed offer.
 */
package app.subscription.ui

import app.billing.BillingResult
import app.billing.BillingProvider
import app.billing.Discount
import app.billing.Error
import app.billing.OfferCache
import app.billing.Pending
import app.billing.PromoRedeemed
import app.billing.RecoveryOtpSent
import app.billing.SubscriptionDetailsCache
import app.billing.Success
import app.billing.SubscriptionTier
import app.billing2.ApiClient
import app.billing2.SuccessResult
import app.premium.PremiumManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PurchaseViewModel(
    val billingProvider: BillingProvider,
    val premiumManager: PremiumManager,
    val attributedOfferStore: OfferCache,
    val apiClient: ApiClient,
    val subscriptionDetailsCache: SubscriptionDetailsCache,
) {
    /**
     * The starting state is built positionally, so its arguments must follow SubscriptionUiState's
     * constructor order; it starts on the FREE tier with empty strings and nulls, and every later
     * change is a copy made inside update.
     */
    internal val _state = MutableStateFlow(
        SubscriptionUiState(
            SubscriptionTier.FREE,
            emptyList(),
            null,
            false,
            "",
            null,
            false,
            null,
            false,
            null,
            null,
            false,
            "",
            "",
            null,
        ),
    )
    /**
     * Read-only view for observers; writes go through _state, which is internal and so also open
     * to code in the same module.
     */
    val uiState: StateFlow<SubscriptionUiState> = _state.asStateFlow()

    /**
     * Compared against "restore" in handleEvent; any other value, including this default, counts
     * as a checkout, and the raw value is sent as the analytics context when a purchase fails.
     */
    var purchaseSource: String = "purchase"

    /**
     * Keeps whichever of the incoming and current discount has the higher best percent, and ties
     * keep the current one. For example, current 20% and incoming 30% replaces and reports the
     * upgrade; incoming 15% with a different code keeps the 20% and says so; re-applying the same
     * code just re-describes it. Every path marks the promo as successful and stops loading.
     */
    fun applyOffer(offer: Discount) {
        val existing = _state.value.appliedDiscount
        val offerBestPct = getBestDiscountPercent(offer)
        // With no current discount its percent counts as 0, though shouldReplace already covers
        // the null case on its own.
        val existingBestPct = existing?.let { getBestDiscountPercent(it) } ?: 0
        val shouldReplace = existing == null || offerBestPct > existingBestPct
        // The !! holds because shouldReplace is false only when existing is non-null.
        val effective = if (shouldReplace) offer else existing!!
        val effectiveIsUpgrade = shouldReplace && existing != null
        val message = when {
            existing == null -> describeDiscount(effective)
            effectiveIsUpgrade -> (
                "Updated to your better discount (${getBestDiscountPercent(effective)}% off)."
            )
            // Reached only when the current discount was kept: a different incoming code gets an
            // explicit "kept" message, while the same code falls through to a plain description.
            offer.code != existing.code -> (
                "Kept your existing discount (${getBestDiscountPercent(existing)}% off)."
            )
            else -> describeDiscount(effective)
        }
        _state.update {
            it.copy(
                promoResultMessage = message,
                promoSuccess = true,
                appliedDiscount = effective,
                isLoading = false,
            )
        }
    }

    @Suppress("CyclomaticComplexMethod")
    suspend fun handleEvent(event: BillingResult) {
        when (event) {
            is Success -> {
                val isRestore = purchaseSource == "restore"
                if (isRestore) {
                    premiumManager.onRestoreComplete(event)
                } else {
                    premiumManager.onCheckoutComplete(event)
                }

                // Restores skip the account refresh and keep the attributed offer; checkouts fetch
                // account info, which is null when the API call fails.
                val restoreSnapshot = if (!isRestore) fetchAccountInfo() else null
                if (!isRestore) {
                    attributedOfferStore.clearOffer()
                }

                // Restore wins over trial, and trial wins over tier, so a restored trial still
                // gets the restore message.
                val successMsg = when {
                    isRestore -> "Your access has been restored."
                    event.isTrialActivation -> "Your free trial has started!"
                    else -> when (event.product.tier) {
                        SubscriptionTier.LIFETIME -> (
                            "Welcome to Tidelark for life! ✨ " +
                            "You now have permanent access to all premium features."
                        )
                        else -> "Welcome to Tidelark Premium!"
                    }
                }
                // Blank or missing snapshot fields fall back to the current headline and subtitle,
                // so a failed or empty fetch never wipes them; for example, a planHeadline of ""
                // becomes null through ifBlank and the current value is kept.
                _state.update { current ->
                    current.copy(
                        isLoading = false,
                        currentTier = premiumManager.currentTier(),
                        successMessage = successMsg,
                        planHeadline = restoreSnapshot?.planHeadline?.ifBlank { null } ?: current.planHeadline,
                        billingSubtitle = restoreSnapshot?.billingSubtitle?.ifBlank { null } ?: current.billingSubtitle,
                    )
                }
            }
            is BillingResult.PurchaseCanceled -> {
                _state.update {
                    it.copy(isLoading = false)
                }
            }
            is Pending -> {
                // Grant provisional premium access while activation finishes in the background.
                premiumManager.grantProvisionalAccess()
                // The offer is cleared here just as after a checkout success, before the state is
                // updated.
                attributedOfferStore.clearOffer()
                _state.update {
                    it.copy(
                        isLoading = false,
                        currentTier = premiumManager.currentTier(),
                        successMessage = (
                            "You're in — your first session is ready. " +
                            "We're finishing activation in the background."
                        ),
                    )
                }
            }
            is Error -> {
                // Buckets raw error codes into a few analytics classes. Exact matches are checked
                // first, then prefixes: LAUNCH_FAILED_TIMEOUT gives launch_failed, PLAY_X gives
                // play_billing_error, and any unknown code gives other.
                val failureClass = when (event.errorCode) {
                    "NO_PURCHASE_DATA" -> "no_purchase_data"
                    "PRODUCT_NOT_FOUND", "NO_OFFER_TOKEN" -> "product_unavailable"
                    "NO_ACTIVITY" -> "no_activity"
                    else -> when {
                        event.errorCode.startsWith("LAUNCH_FAILED_") -> "launch_failed"
                        event.errorCode == "PURCHASE_EXCEPTION" -> "exception"
                        event.errorCode == "RESTORE_EXCEPTION" -> "exception"
                        event.errorCode == "NO_PURCHASES" -> "no_active_purchase"
                        event.errorCode == "NO_ACTIVE_PURCHASE" -> "no_active_purchase"
                        event.errorCode.startsWith("PLAY_") -> "play_billing_error"
                        else -> "other"
                    }
                }
                // The event is tracked before the state update; the user sees event.message, never
                // the bucket name.
                premiumManager.eventPoster.trackEvent(
                    "purchase_failed",
                    mapOf(
                        "failure_class" to failureClass,
                        "provider" to billingProvider.providerName,
                        "context" to purchaseSource,
                    ),
                )
                _state.update { it.copy(isLoading = false, errorMessage = event.message) }
            }
            is BillingResult.BillingUnavailable -> {
                _state.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = (
                            "Billing is not available on this device. " +
                            "Please try again later or contact support."
                        ),
                    )
                }
            }
            is PromoRedeemed -> {
                // Passes an empty string as the code, whereas submitCode passes the code the user
                // typed.
                premiumManager.redeemPromoCode(event, "")
                _state.update {
                    it.copy(
                        isLoading = false,
                        currentTier = premiumManager.currentTier(),
                        successMessage = event.message,
                    )
                }
            }
            is RecoveryOtpSent -> {
                // Only stops the loading state; no message is set.
                _state.update {
                    it.copy(isLoading = false)
                }
            }
            else -> Unit
        }
    }

    /**
     * Returns null on any non-success result so that callers can tell a failure from empty data.
     * On success it caches the whole response before extracting the two fields, and a missing
     * snapshot or field becomes an empty string.
     */
    suspend fun fetchAccountInfo(): SnapshotFields? {
        val result = apiClient.fetchSubscriptionDetails()
        if (result !is SuccessResult) return null
        subscriptionDetailsCache.saveSnapshot(result.data)
        val snap = result.data.snapshot
        return SnapshotFields(
            planHeadline = snap?.planHeadline ?: "",
            billingSubtitle = snap?.billingSubtitle ?: "",
        )
    }

    /**
     * Same fetch and caching as fetchAccountInfo but never returns null: a failure yields two
     * empty strings, which look the same as an empty snapshot.
     */
    suspend fun fetchAccountNames(): SnapshotFields {
        val result = apiClient.fetchSubscriptionDetails()
        if (result !is SuccessResult) {
            return SnapshotFields("", "")
        }
        subscriptionDetailsCache.saveSnapshot(result.data)
        val snap = result.data.snapshot
        return SnapshotFields(
            planHeadline = snap?.planHeadline ?: "",
            billingSubtitle = snap?.billingSubtitle ?: "",
        )
    }

    /**
     * Resolves the code through the billing provider and then lets PremiumManager apply it. Only a
     * true return shows the result as both the promo and the success message. Error results pass
     * their own message through, and any other result type is reported as unexpected. Every path
     * clears isLoading.
     */
    suspend fun submitCode(code: String) {
        when (val result = billingProvider.resolveCode(code)) {
            is PromoRedeemed -> {
                if (premiumManager.redeemPromoCode(result, code)) {
                    val msg = result.message
                    _state.update {
                        it.copy(
                            isLoading = false,
                            currentTier = premiumManager.currentTier(),
                            promoResultMessage = msg,
                            promoSuccess = true,
                            successMessage = msg,
                        )
                    }
                } else {
                    _state.update {
                        it.copy(
                            isLoading = false,
                            promoResultMessage = "Couldn't verify that code. Please try again.",
                            promoSuccess = false,
                        )
                    }
                }
            }
            is Error -> {
                _state.update {
                    it.copy(
                        isLoading = false,
                        promoResultMessage = result.message,
                        promoSuccess = false,
                    )
                }
            }
            else -> {
                _state.update {
                    it.copy(
                        isLoading = false,
                        promoResultMessage = "Unexpected result",
                        promoSuccess = false,
                    )
                }
            }
        }
    }

    /**
     * Product-specific percents win when any are present: products at 10 and 25 give 25 even if
     * the top-level percentOff is 40. With no products, the top-level value is used.
     */
    fun getBestDiscountPercent(offer: Discount): Int {
        return if (offer.products.isNotEmpty()) {
            offer.products.maxOf { it.percentOff }
        } else {
            offer.percentOff
        }
    }

    fun describeDiscount(offer: Discount): String {
        val pct = getBestDiscountPercent(offer)
        // Product-scoped discounts say "up to", because the best percent may not apply to the
        // chosen plan.
        return if (offer.products.isNotEmpty()) {
            "Discount applied — up to $pct% off, depending on your plan."
        } else {
            "$pct% discount applied — it'll be used at checkout."
        }
    }
}
