/*
 * Runs a purchase as a suspend function against PurchaseViewModel. It marks the state as loading,
 * refreshes the entitlement and checks whether an active subscription already exists. If one does,
 * it writes a message to the state and stops. Otherwise it logs the checkout, flags a purchase as
 * in progress and calls the billing provider with the current offer. The result then goes to
 * handleEvent.
 */
package app.subscription.ui

import app.billing.SubscriptionProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Starts a purchase of [product]. When the user already has an active
 * subscription, the UI state gets a message instead.
 */
class PurchaseAction(
    private val viewModel: PurchaseViewModel,
    private val product: SubscriptionProduct,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.state.update { it.copy(isLoading = true, errorMessage = null) }
        try {
            viewModel.premiumManager.refresh(false)
        } catch (e: Exception) {
            // A failed refresh falls back to the last known entitlement.
        }
        val entitlement = viewModel.premiumManager.currentEntitlement()
        val billingProvider = viewModel.billingProvider
        val requestedProvider = billingProvider.providerName
        val existingProvider = entitlement.providerSource
        // Say an active entitlement comes from "play_store" and the request is for "stripe"; that
        // is CROSS_PROVIDER. The same known provider on both sides is SAME_PROVIDER. An inactive
        // entitlement, or an unknown name on either side, is NONE, and the purchase goes ahead.
        val conflict = if (!entitlement.isActive) {
            ProviderConflict.NONE
        } else {
            val knownProviders = setOf("stripe", "play_store")
            if (existingProvider in knownProviders && requestedProvider in knownProviders &&
                existingProvider != requestedProvider
            ) {
                ProviderConflict.CROSS_PROVIDER
            } else if (existingProvider == requestedProvider && existingProvider in knownProviders) {
                ProviderConflict.SAME_PROVIDER
            } else {
                ProviderConflict.NONE
            }
        }
        when (conflict) {
            ProviderConflict.NONE -> Unit
            ProviderConflict.CROSS_PROVIDER -> {
                val providerLabel = when (existingProvider) {
                    "play_store" -> "Google Play"
                    "stripe" -> "our website"
                    else -> existingProvider
                }
                viewModel.state.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "You already have an active subscription via " + providerLabel +
                            ". Please manage or cancel it there before subscribing again.",
                    )
                }
                // Returning here clears the loading flag and never reaches the billing provider.
                return
            }
            ProviderConflict.SAME_PROVIDER -> {
                viewModel.state.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "You already have an active subscription. Open Subscription in Settings to manage your plan.",
                    )
                }
                return
            }
        }

        val premiumManager = viewModel.premiumManager
        premiumManager.analytics.logEvent(
            "checkout_started",
            mapOf("product" to product.id, "provider" to billingProvider.providerName),
        )
        viewModel.fragmentLabel = "purchase"
        premiumManager.purchaseInProgress.value = true
        // The finally block resets the in-progress flag even when purchaseProduct throws; the
        // exception then propagates and handleEvent is not called.
        val result = try {
            billingProvider.purchaseProduct(product, viewModel.state.value.offer)
        } finally {
            premiumManager.purchaseInProgress.value = false
        }
        viewModel.handleEvent(result)
    }
}
