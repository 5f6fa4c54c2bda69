/*
 * Builds the paywall dialog's content in the light app theme. It resolves a currency from the
 * saved preference, the locale default and cached subscription details, then picks the three
 * products for that currency. It loads any stored offer and passes it to the activity-scoped
 * subscription view model. It then renders PaywallScreen with callbacks for purchasing, picking a
 * currency, redeeming a code and closing. Each purchase callback goes through purchaseAndDismiss.
 * A local flag shows the redeem-code dialog, and a successful redeem closes both dialogs.
 */
package app.subscription.ui

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.billing.CurrencyResolver
import app.billing.SubscriptionProduct
import app.util2.parsePromoResponse
import app.util4.ProductCatalog
import app.theme.AppTheme
import com.dalsatro.app.social.referral.RedeemCodeViewModel
import com.dalsatro.app.subscription.ui.PaywallDialogFragment
import com.dalsatro.app.subscription.ui.android.SubscriptionViewModel
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Paywall content of [PaywallDialogFragment], wrapped in the light app theme.
 */
@Composable
fun PaywallDialogContent(fragment: PaywallDialogFragment) {
    AppTheme(false) {
        content(fragment)
    }
}

@Composable
private fun content(fragment: PaywallDialogFragment) {
    // Scoped to the activity rather than to this dialog.
    val activity = fragment.requireActivity()
    val subscriptionViewModel: SubscriptionViewModel = hiltViewModel(activity)
    val uiState by subscriptionViewModel.uiState.collectAsStateWithLifecycle()
    // No owner is passed, so this view model comes from the nearest owner in the composition,
    // unlike the activity-scoped subscription view model above.
    val redeemViewModel: RedeemCodeViewModel = hiltViewModel()
    // When true, the redeem-code dialog is shown over the paywall.
    val showRedeem = remember {
        // The start value is read once from the fragment arguments; missing arguments or a missing
        // key give false, and remember keeps later toggles across recompositions.
        mutableStateOf(fragment.arguments?.getBoolean("paywall_start_in_redeem", false) ?: false)
    }
    val scope = rememberCoroutineScope()
    val currencyFlow = fragment.userPreferencesRepository.preferredCurrency
    val locale = Locale.getDefault()
    val defaultCurrency = CurrencyResolver.defaultCurrencyFor(locale)
    val selected by currencyFlow.collectAsStateWithLifecycle(initialValue = defaultCurrency)
    val details = fragment.subscriptionDetailsCache.latest?.value
    // This is recomputed only when the preference or the cached details change; the result carries
    // both the code and whether it is locked.
    val effectiveCurrency = remember(selected, details) {
        CurrencyResolver.resolveFor(selected ?: defaultCurrency, details)
    }
    val effectiveCurrencyCode = effectiveCurrency.code

    // The order of the three products is cheap, expensive, installments, and the callbacks below
    // rely on it; the catalog lookup reruns only when the currency code changes.
    val (cheapProduct, expensiveProduct, installmentsProduct) = remember(effectiveCurrencyCode) {
        ProductCatalog.currencyFor(effectiveCurrencyCode)
    }

    // Offer stored for this user; dropped once expired or unreadable.
    val attributedOffer = remember {
        val store = fragment.attributedOfferStore
        val json = store.prefs.value.getString("offer_json", null)
        if (json == null) {
            null
        } else {
            val expiresAt = store.prefs.value.getLong("expires_at_ms", 0L)
            // An expiry of 0, including a missing key, means the offer never expires; with
            // expires_at_ms 5000 and a clock reading of 5000, the offer counts as expired and is
            // cleared.
            if (expiresAt > 0L && System.currentTimeMillis() >= expiresAt) {
                store.clearOffer()
                null
            } else {
                try {
                    val offerJson = JSONObject(json)
                    parsePromoResponse(offerJson, offerJson.optString("code"))
                } catch (e: Exception) {
                    Log.w("AttributedOfferStore", "Corrupt attributed offer \u2014 clearing", e)
                    store.clearOffer()
                    null
                }
            }
        }
    }
    // The remembered offer is fixed for the life of this content, so this runs once and also
    // passes null when there is no offer.
    LaunchedEffect(attributedOffer) {
        subscriptionViewModel.applyOffer(attributedOffer)
    }

    val triggerEvent = fragment.trigger
    val angleName = fragment.angle
    val currencyLocked = effectiveCurrency.locked

    // The arguments are positional, so their order must match PaywallScreen's parameters. The
    // currency picker is enabled only when the currency is not locked.
    PaywallScreen(
        triggerEvent,
        null,
        effectiveCurrencyCode,
        angleName,
        { purchaseAndDismiss(subscriptionViewModel, fragment, expensiveProduct) },
        { purchaseAndDismiss(subscriptionViewModel, fragment, cheapProduct) },
        { purchaseAndDismiss(subscriptionViewModel, fragment, installmentsProduct) },
        null,
        { CurrencyDialog.show(fragment.parentFragmentManager) },
        { showRedeem.value = !showRedeem.value },
        { fragment.dismiss() },
        !currencyLocked,
        currencyLocked,
        { selectedCode ->
            if (selectedCode != effectiveCurrency.code) {
                // The save is skipped when the code is already in effect; it runs in the
                // composition scope, so it is cancelled if this content leaves the composition.
                scope.launch { fragment.userPreferencesRepository.savePreferredCurrency(selectedCode) }
            }
        },
        attributedOffer,
        uiState.isTrialEligible,
        uiState.currentTrialRunway,
        null,
    )

    if (showRedeem.value) {
        RedeemCodeDialog(
            viewModel = redeemViewModel,
            onDismiss = { showRedeem.value = false },
            onSuccess = {
                showRedeem.value = false
                fragment.dismiss()
            },
        )
    }
}

/**
 * The product selection event is sent first, then the follow-up event. The dialog closes at once,
 * and any further work happens in the activity-scoped view model, which outlives the dialog.
 */
internal fun purchaseAndDismiss(
    viewModel: SubscriptionViewModel,
    fragment: PaywallDialogFragment,
    product: SubscriptionProduct,
) {
    viewModel.onEvent(SelectProductAction(product))
    viewModel.onEvent(SubscriptionEventNone)
    fragment.dismiss()
}
