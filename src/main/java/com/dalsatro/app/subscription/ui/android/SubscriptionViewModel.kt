/*
 * Turns the subscription screen's actions and events into writes on PurchaseViewModel's state flow
 * and calls on its billing provider, keeping no state of its own. Construction starts load.
 * Purchase and restore raise isLoading, tag purchaseSource and hand the billing result to
 * handleEvent inside viewModelScope. Promo codes go to submitCode.
 */
package com.dalsatro.app.subscription.ui.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.Discount
import app.subscription.ui.FetchRequestHolder
import app.subscription.ui.PurchaseViewModel
import app.subscription.ui.SeedDiscount
import app.subscription.ui.SelectProductAction
import app.subscription.ui.SetPromoCodeAction
import app.subscription.ui.SubscriptionAction
import app.subscription.ui.SubscriptionEventClose
import app.subscription.ui.SubscriptionEventNone
import app.subscription.ui.SubscriptionEventRetry
import app.subscription.ui.SubscriptionUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The subscription screen and the paywall: products, promo codes, purchase and restore. The
 * billing work and the state live in its own [PurchaseViewModel]; this maps the screen's actions
 * and events onto it.
 */
@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val purchaseViewModel: PurchaseViewModel,
) : ViewModel() {

    /**
     * This is the same flow object as purchaseViewModel.uiState, so every _state.update below
     * shows here at once.
     */
    val uiState: StateFlow<SubscriptionUiState> = purchaseViewModel.uiState

    init {
        load()
    }

    /** Applies an attributed offer; null leaves the current discount. */
    fun applyOffer(offer: Discount?) {
        // A null offer is dropped, whereas SeedDiscount in onEvent passes its discount on
        // unchecked.
        if (offer != null) purchaseViewModel.applyOffer(offer)
    }

    fun onEvent(event: FetchRequestHolder) {
        when (event) {
            is SeedDiscount -> purchaseViewModel.applyOffer(event.discount)
            is SetPromoCodeAction -> onAction(SubscriptionAction.UpdatePromoCode(event.code))
            is SelectProductAction -> onAction(SubscriptionAction.SelectProduct(event.product))
            // SubscriptionEventNone is routed to the Purchase action and goes through its
            // selected-product check.
            SubscriptionEventNone -> onAction(SubscriptionAction.Purchase)
            // Sets the dismiss flag directly, as ConsumeDismiss does.
            SubscriptionEventClose -> purchaseViewModel._state.update { it.copy(shouldDismiss = true) }
            // Reloads; a product already chosen survives, because load keeps selectedProduct when
            // it is set.
            SubscriptionEventRetry -> load()
        }
    }

    fun onAction(action: SubscriptionAction) {
        val state = purchaseViewModel._state
        when (action) {
            is SubscriptionAction.SelectProduct -> state.update { it.copy(selectedProduct = action.product) }
            SubscriptionAction.Purchase -> {
                // With no product selected nothing changes, and isLoading is not raised.
                val product = uiState.value.selectedProduct ?: return
                state.update { it.copy(isLoading = true, errorMessage = null) }
                // Set before the coroutine starts, so it is in place when the result is handed on;
                // restore sets "restore" instead.
                purchaseViewModel.purchaseSource = "purchase"
                viewModelScope.launch {
                    // The checkout's phase is on while the payment sheet runs, whatever its end.
                    val premiumManager = purchaseViewModel.premiumManager
                    premiumManager.purchaseInProgress.value = true
                    // purchaseInProgress is cleared in finally, so it drops even when
                    // purchaseProduct throws; the discount is read from the state as it stands
                    // when the coroutine runs.
                    val result = try {
                        purchaseViewModel.billingProvider.purchaseProduct(product, uiState.value.appliedDiscount)
                    } finally {
                        premiumManager.purchaseInProgress.value = false
                    }
                    purchaseViewModel.handleEvent(result)
                }
            }
            SubscriptionAction.RestorePurchases -> {
                state.update { it.copy(isLoading = true, errorMessage = null) }
                purchaseViewModel.purchaseSource = "restore"
                viewModelScope.launch {
                    purchaseViewModel.handleEvent(purchaseViewModel.billingProvider.restoreSubscription())
                }
            }
            is SubscriptionAction.UpdatePromoCode -> state.update { it.copy(promoCode = action.code, promoResultMessage = null) }
            SubscriptionAction.ApplyPromoCode -> {
                // Blank input such as "  " trims to empty and returns without raising isLoading.
                val code = uiState.value.promoCode.trim()
                if (code.isEmpty()) return
                state.update { it.copy(isLoading = true) }
                viewModelScope.launch { purchaseViewModel.submitCode(code) }
            }
            SubscriptionAction.ConsumeSuccessMessage -> state.update { it.copy(successMessage = null) }
            SubscriptionAction.ConsumeError -> state.update { it.copy(errorMessage = null) }
            SubscriptionAction.ConsumeDismiss -> state.update { it.copy(shouldDismiss = true) }
        }
    }

    /** Loads the products, the trial eligibility and the account's plan lines. */
    private fun load() {
        viewModelScope.launch {
            purchaseViewModel._state.update { it.copy(isLoading = true, errorMessage = null) }
            try {
                // The three fetches run one after another; a throw from any of them only turns
                // isLoading off and sets errorMessage to the exception's message, which may be
                // null.
                val products = purchaseViewModel.billingProvider.getProductOptions()
                val trialEligible = purchaseViewModel.premiumManager.isTrialEligible()
                val account = purchaseViewModel.fetchAccountNames()
                purchaseViewModel._state.update {
                    // The first product is picked only when none is selected; an empty product
                    // list leaves selectedProduct null.
                    it.copy(
                        products = products,
                        selectedProduct = it.selectedProduct ?: products.firstOrNull(),
                        isTrialEligible = trialEligible,
                        planHeadline = account.planHeadline,
                        billingSubtitle = account.billingSubtitle,
                        isLoading = false,
                    )
                }
            } catch (e: Exception) {
                purchaseViewModel._state.update { it.copy(isLoading = false, errorMessage = e.message) }
            }
        }
    }
}
