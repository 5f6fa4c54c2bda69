/*
 * Loads the subscription details from the API and folds the result into the hub view model's UI
 * state. On success it resolves and may persist the billing currency, caches the details and picks
 * the snapshot to display. It then sends snapshot telemetry, stores any recovery credentials and
 * refreshes the recovery fields in state. Finally it loads devices when that applies, and always
 * loads loyalty standing. On an API or network error it keeps the current state apart from the
 * loading and error fields, then falls back to local data.
 */
package app.subscription.ui

import app.billing.CurrencyResolver
import app.billing.PaymentDue
import app.billing.PausedState
import app.billing.ActiveStatus
import app.billing.NeverActivatedNoDebt
import app.billing.FinishSetup
import app.billing.CancelledStatus
import app.billing.ActionEvent
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import app.common.AppUtils
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

internal class LoadSubscriptionDetails(private val viewModel: SubscriptionHubViewModel) {

    suspend operator fun invoke() {
        // Turns the loading flag on and clears any earlier error before the fetch. Every branch of
        // the result handling below sets isLoading back to false.
        viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = true, error = null)
        
        when (val result = viewModel.apiClient.fetchSubscriptionDetails()) {
            is SuccessResult -> {
                val details = result.data
                // A non-blank billingCurrency wins over currency. For example, billingCurrency ""
                // with currency "eur" passes "eur" to the resolver.
                val currencyCode = CurrencyResolver.resolveCurrencyCode(details.billingCurrency.takeIf { it.isNotBlank() } ?: details.currency)
                // The currency is persisted as the user's preference only when the server has
                // locked it and the resolved code is non-blank.
                if (details.currencyLocked && currencyCode.isNotBlank()) {
                    viewModel.userPreferencesRepository.savePreferredCurrency(currencyCode)
                }
                
                viewModel.subscriptionDetailsCache.saveSnapshot(details)
                
                // When the backend sends no snapshot, one is built from the locally held
                // entitlement so the screen still has something to show.
                val displayedSnapshot = details.snapshot ?: AppUtils.buildEntitlementState(viewModel.premiumManager.getEntitlement())
                // Inside copy, the reads of _uiState.value still see the state from before this
                // assignment. Checkout currency choice is offered only when the currency is
                // unlocked and this is neither a Play subscriber nor a Play build. The billing
                // currency is replaced under the same condition used for persisting it; otherwise
                // the previous value is kept.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    details = details,
                    snapshot = displayedSnapshot,
                    error = null,
                    canChooseCheckoutCurrency = !details.currencyLocked && !viewModel._uiState.value.isPlaySubscriber && !viewModel._uiState.value.isPlayBuild,
                    billingCurrency = if (details.currencyLocked && currencyCode.isNotBlank()) currencyCode else viewModel._uiState.value.billingCurrency
                )

                // Per-surface telemetry for the snapshot served by the backend.
                val snapshot = details.snapshot
                // All of the snapshot events below fire only for a backend-served snapshot, never
                // for the locally built one.
                if (snapshot != null) {
                    val src = snapshot.tierSource
                    val hasPaid = snapshot.hasPaidInvoice
                    val subStatusRaw = details.status
                    viewModel.eventPoster.trackEvent("subscription_snapshot_served", mapOf(
                        "tier_source" to src?.name,
                        "plan_visual" to snapshot.planVisual.name,
                        "has_paid_invoice" to hasPaid.toString(),
                        "sub_status" to subStatusRaw,
                        "occurrence_ts" to System.currentTimeMillis().toString(),
                    ))
                    val banner = snapshot.trustBanner
                    // Only banners other than ActiveStatus and NeverActivatedNoDebt get past this
                    // check. Their reported kinds are therefore payment_due,
                    // cancelled_active_until, paused or finish_setup.
                    if (banner !is ActiveStatus && banner !is NeverActivatedNoDebt) {
                        viewModel.eventPoster.trackEvent("phantom_debt_banner_shown", mapOf(
                            "banner_kind" to when (banner) {
                                is PaymentDue -> "payment_due"
                                ActiveStatus -> "none"
                                NeverActivatedNoDebt -> "never_activated_no_debt"
                                is CancelledStatus -> "cancelled_active_until"
                                is PausedState -> "paused"
                                // PauseState is a Java interface, so the last of its kinds, FinishSetup, is the else.
                                else -> "finish_setup"
                            },
                            "has_paid_invoice" to hasPaid.toString(),
                            "tier_source" to src?.name,
                            "sub_status" to subStatusRaw,
                            "occurrence_ts" to System.currentTimeMillis().toString(),
                        ))
                    }
                    // The match is a case-insensitive substring check, so a subtitle such as "20%
                    // OFF first month" sends the discounted-bill event.
                    if (!snapshot.billingSubtitle.isNullOrBlank() &&
                        (snapshot.billingSubtitle.contains("off", ignoreCase = true))) {
                        viewModel.eventPoster.trackEvent("discounted_bill_shown", mapOf(
                            "source" to "estimate",
                            "tier_source" to src?.name,
                            "has_paid_invoice" to hasPaid.toString(),
                            "occurrence_ts" to System.currentTimeMillis().toString(),
                        ))
                    }
                    // One event is sent per allowed action, so a snapshot with three actions
                    // produces three events.
                    snapshot.allowedActions.forEach { action ->
                        viewModel.eventPoster.trackEvent("allowed_action_offered", mapOf(
                            "action" to action.name,
                            "occurrence_ts" to System.currentTimeMillis().toString(),
                        ))
                    }
                    // The action row takes precedence when reporting the source. It is "banner"
                    // only when payOpenInvoice is absent but the PaymentDue banner carries a
                    // non-blank actionUrl.
                    val hasPayOpen = snapshot.allowedActions.contains(ActionEvent.payOpenInvoice) ||
                        (snapshot.trustBanner is PaymentDue &&
                            !(snapshot.trustBanner as PaymentDue).actionUrl.isNullOrBlank())
                    if (hasPayOpen) {
                        viewModel.eventPoster.trackEvent("pay_open_invoice_offered", mapOf(
                            "source" to if (snapshot.allowedActions.contains(ActionEvent.payOpenInvoice)) "action_row" else "banner",
                            "occurrence_ts" to System.currentTimeMillis().toString(),
                        ))
                    }
                    // Telemetry for unrecognized wire tokens.
                    snapshot.unrecognizedWireKinds.forEach { token ->
                        viewModel.eventPoster.trackEvent("subscription_snapshot_wire_unrecognized", mapOf(
                            "token" to token,
                            "occurrence_ts" to System.currentTimeMillis().toString(),
                        ))
                    }
                }

                // This check runs before any credential below is written.
                viewModel.assertNoStripeFieldsOnPlay(details)

                // Save the Stripe customer ID.
                val customerId = details.stripeCustomerId
                // On non-Play builds with a customer ID, the ID is written to preferences under
                // "stripe_customer_id" and also saved as the "stripe" recovery credential.
                if (!viewModel._uiState.value.isPlayBuild && customerId.isNotBlank()) {
                    if (!customerId.isNullOrBlank()) {
                        viewModel.entitlementStore.preferences.edit()
                            .putString("stripe_customer_id", customerId)
                            .apply()
                    }
                    // Also store it as the Stripe recovery credential
                    viewModel.entitlementStore.saveRecoveryCredential("stripe", customerId)
                }
                
                // Capture the server's recovery credential with its provider type
                val serverCredential = snapshot?.recoveryCredential
                // A blank credential type defaults to "stripe". For example, type "" on a Play
                // build becomes "stripe" and is not saved, while a non-Stripe type is saved on any
                // build.
                if (serverCredential?.value != null && !serverCredential.value.isBlank()) {
                    val credentialType = serverCredential.type.ifBlank { "stripe" }
                    // Never store a Stripe recovery credential on Play builds
                    if (!viewModel._uiState.value.isPlayBuild || !credentialType.equals("stripe", ignoreCase = true)) {
                        viewModel.entitlementStore.saveRecoveryCredential(credentialType, serverCredential.value)
                    }
                }
                // The key is saved under "dalsatro_key" on any build, after the server credential,
                // whenever it is non-blank.
                if (!details.dalsatroKey.isNullOrBlank()) {
                    viewModel.entitlementStore.saveRecoveryCredential("dalsatro_key", details.dalsatroKey)
                }
                
                // Update recovery key in UI state
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    localRecoveryId = viewModel.entitlementStore.getRecoveryCredential()?.value ?: "",
                    dalsatroKeySaved = viewModel.entitlementStore.preferences.getBoolean("dalsatro_key_saved", false)
                )
                
                // Devices are only loaded for non-Play users with a Stripe customer ID.
                if (!viewModel._uiState.value.isPlayBuild && !viewModel._uiState.value.isPlaySubscriber && customerId.isNotBlank()) {
                    // Devices load only for non-Play builds and non-Play subscribers that have a
                    // Stripe customer ID.
                    viewModel.loadDevices()
                }

                // Loyalty standing is loaded on every successful fetch, whatever the build or
                // store.
                viewModel.loadLoyaltyStanding()
            }
            is ErrorResult -> {
                // Only isLoading and error change here, so any details or snapshot from an earlier
                // successful load stay in state.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = "Failed to load subscription details"
                )
                // Local data is loaded after the error is set, so the error message and the
                // fallback content are shown together.
                viewModel.loadLocalFallback()
            }
            is NetworkError -> {
                // The network path differs from the API error path only in its message, which
                // tells the user that cached data is being shown.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    isLoading = false,
                    error = "No connection \u2014 showing cached data"
                )
                // Falls back to local data in the same way as the API error path.
                viewModel.loadLocalFallback()
            }
        }
    }
}
