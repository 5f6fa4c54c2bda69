/*
 * Holds the subscription hub's screen state in one MutableStateFlow and sends one-off UI events
 * through a SharedFlow. Construction starts the details load, starts watching the preferred
 * currency, and may queue a one-time lifetime event. Most actions launch a coroutine in
 * viewModelScope. That coroutine either emits an event or builds a helper object around this view
 * model and runs it. The fields are internal, so code in the same module can reach them. Two flags
 * in the state, the Play build flag and the Play subscriber flag, decide whether currency
 * observation and loyalty loading run at all.
 */
package com.dalsatro.app.subscription.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing2.ApiClient
import app.billing2.SubscriptionDetails
import app.billing.BillingProvider
import app.billing.BillingResult
import app.billing.CachedEntitlement
import app.billing.EntitlementStore
import app.billing.PaymentDue
import app.billing.SubscriptionDetailsCache
import app.billing.SubscriptionTier
import com.dalsatro.app.crash.AppCoroutineExceptionHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import app.common.AppUtils
import hub.SubscriptionHubEvent
import app.subscription.ui.DeviceRemovalJob
import app.subscription.ui.EmitPaymentErrorEvent
import app.subscription.ui.LoadDevicesCoroutine
import app.subscription.ui.LoadSubscriptionDetails
import app.subscription.ui.RefreshSubscriptionCoroutine
import app.subscription.ui.RefundEventEmitter
import app.subscription.ui.ResumeSubscriptionAction
import app.subscription.ui.SaveUserPreferenceJob
import app.subscription.ui.SendStringEventAction
import app.subscription.ui.SubscriptionHubUiState
import app.subscription.ui.UpdatePaymentMethodAction
import app.subscription.ui.claimFreeMonth
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.config.CurrencyRepository
import app.premium.PremiumManager
import app.telemetry.Telemetry

/**
 * State holder for the subscription hub: subscription details, devices,
 * loyalty standing, checkout currency and the account-id actions.
 */
@HiltViewModel
class SubscriptionHubViewModel @Inject constructor(
    internal val premiumManager: PremiumManager,
    internal val apiClient: ApiClient,
    internal val eventPoster: Telemetry,
    internal val entitlementStore: EntitlementStore,
    internal val billingProvider: BillingProvider,
    internal val userPreferencesRepository: CurrencyRepository,
    internal val subscriptionDetailsCache: SubscriptionDetailsCache,
    // Exception handler for the detail and loyalty loading coroutines.
    internal val coroutineExceptionHandler: AppCoroutineExceptionHandler
) : ViewModel() {

    /**
     * The positional arguments must follow the order of SubscriptionHubUiState's constructor. The
     * single computed argument reads the stored entitlement once, at construction, and is true
     * only when providerSource equals "play_store", so a later change of provider source does not
     * update it.
     */
    internal val _uiState = MutableStateFlow(
        SubscriptionHubUiState(
            false,
            null,
            null,
            null,
            entitlementStore.loadEntitlement().providerSource == "play_store",
            false,
            emptyList(),
            0,
            false,
            false,
            "EUR",
            null,
            "",
            false
        )
    )
    val uiState: StateFlow<SubscriptionHubUiState> = _uiState.asStateFlow()

    /**
     * There is no replay, so an event emitted while nobody collects is lost. The one-slot buffer
     * lets a single event wait for a slow collector before emit suspends.
     */
    internal val _events = MutableSharedFlow<SubscriptionHubEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<SubscriptionHubEvent> = _events.asSharedFlow()

    /**
     * The details load is launched before currency observation starts. Both run concurrently
     * afterwards.
     */
    init {
        loadSubscriptionDetails()
        observeBillingCurrency()
        // One-shot celebratory event after a lifetime upgrade; the flag is
        // cleared before the event is emitted so it fires only once.
        val pending = entitlementStore.preferences.getBoolean("lifetime_upsell_pending", false)
        // The preference is removed before the coroutine starts. If the screen goes away before
        // any collector appears, the event is dropped and will not come back.
        if (pending) entitlementStore.preferences.edit().remove("lifetime_upsell_pending").apply()
        if (pending) {
            viewModelScope.launch {
                // Suspends until at least one collector is attached, because an event emitted
                // earlier would be lost with no replay.
                _events.subscriptionCount.first { it > 0 }
                _events.emit(SubscriptionHubEvent.LifetimeGraduation)
            }
        }
    }

    /**
     * Only logs a warning carrying the action, the result and both Play flags read from the
     * current state. It neither throws nor changes state.
     */
    fun assertNoDeadCapability(action: String, result: BillingResult) {
        val isPlayBuild = _uiState.value.isPlayBuild
        val isPlaySubscriber = _uiState.value.isPlaySubscriber
        Log.w(
            "SubscriptionHubVM",
            "Capability '$action' reached an unsupported provider ($result) on a rendered surface " +
                "(isPlayBuild=$isPlayBuild, isPlaySubscriber=$isPlaySubscriber)"
        )
    }

    /** On a Play build, warns about any Stripe-only field still present in [details]. */
    fun assertNoStripeFieldsOnPlay(details: SubscriptionDetails) {
        // Non-Play builds return at once.
        if (!_uiState.value.isPlayBuild) return
        // For example, a non-blank customer id, a blank last4 and one invoice yield
        // ["stripeCustomerId", "invoices"], which is then logged.
        val survivingFields = buildList {
            if (details.stripeCustomerId.isNotBlank()) add("stripeCustomerId")
            if (details.paymentMethodLast4.isNotBlank()) add("paymentMethodLast4")
            if (details.invoices.isNotEmpty()) add("invoices")
        }
        if (survivingFields.isEmpty()) return
        Log.w("SubscriptionHubVM", "Stripe-only fields survived the Play boundary strip: $survivingFields")
    }

    /** The snapshot's recovery id if present, else the one held in the UI state. */
    private fun effectiveRecoveryId(): String {
        // The snapshot value is trimmed before the check. A snapshot id of only spaces counts as
        // absent, and the trimmed local id is used instead, which may itself be empty.
        val fromSnapshot = _uiState.value.snapshot?.recoveryCredential?.value?.trim() ?: ""
        if (fromSnapshot.isNotBlank()) return fromSnapshot
        return _uiState.value.localRecoveryId.trim()
    }

    fun loadSubscriptionDetails() {
        // Failures in the details load go to the injected exception handler.
        viewModelScope.launch(coroutineExceptionHandler) {
            LoadSubscriptionDetails(this@SubscriptionHubViewModel)()
        }
    }

    fun loadDevices() {
        // Unlike the details load, this launch passes no exception handler.
        viewModelScope.launch {
            LoadDevicesCoroutine(this@SubscriptionHubViewModel).run()
        }
    }

    /** Fills the hub from the locally cached entitlement. */
    fun loadLocalFallback() {
        // Overwrites four fields with values built from local storage. A missing recovery
        // credential becomes an empty string, and the saved-key flag defaults to false.
        val entitlement = premiumManager.getEntitlement()
        _uiState.value = _uiState.value.copy(
            details = subscriptionDetailsFromLocalEntitlement(entitlement),
            snapshot = AppUtils.buildEntitlementState(entitlement),
            localRecoveryId = entitlementStore.getRecoveryCredential()?.value ?: "",
            dalsatroKeySaved = entitlementStore.preferences.getBoolean("dalsatro_key_saved", false)
        )
    }

    private fun subscriptionDetailsFromLocalEntitlement(entitlement: CachedEntitlement): SubscriptionDetails {
        val tier = entitlement.tier
        val isTrial = entitlement.isTrialing
        // The checks run in order, so a lifetime tier wins even when the entitlement is also
        // trialing. A non-trial entitlement with premium access maps to "active", and everything
        // else maps to "free".
        val status = if (tier == SubscriptionTier.LIFETIME) {
            "lifetime"
        } else if (isTrial) {
            "trialing"
        } else if (entitlement.hasPremiumAccess()) {
            "active"
        } else {
            "free"
        }
        // Milliseconds are divided down to seconds, so 1_700_000_000_500 ms becomes 1_700_000_000.
        // A trial with no end time, or a non-trial entitlement, gives 0.
        val trialEnd = if (isTrial) (entitlement.trialEndsAtMs ?: 0L) / 1000 else 0L
        val currentPeriodEnd = entitlement.expiresAtMs?.let { it / 1000 } ?: 0L
        // An absent preference and a stored null both become an empty string.
        val stripeCustomerId = entitlementStore.preferences.getString("stripe_customer_id", "") ?: ""
        return SubscriptionDetails(
            tier = tier.name,
            status = status,
            currentPeriodEnd = currentPeriodEnd,
            trialEnd = trialEnd,
            stripeCustomerId = stripeCustomerId
        )
    }

    private fun markDalsatroKeySaved() {
        // The preference is written on every call. The state copy is skipped when the flag is
        // already true.
        entitlementStore.preferences.edit().putBoolean("dalsatro_key_saved", true).apply()
        if (!_uiState.value.dalsatroKeySaved) {
            _uiState.value = _uiState.value.copy(dalsatroKeySaved = true)
        }
    }

    fun refresh() {
        loadSubscriptionDetails()
    }

    // ------ Checkout currency selector ------

    /** Play builds and Play subscribers do not observe the checkout currency. */
    private fun observeBillingCurrency() {
        // Observation is set up only when neither Play flag is set. Because it is called from
        // init, the flags are read from their initial values.
        if (!_uiState.value.isPlayBuild && !_uiState.value.isPlaySubscriber) {
            // A null emission keeps the current billing currency instead of clearing it.
            userPreferencesRepository.preferredCurrency
                .onEach { code -> _uiState.update { it.copy(billingCurrency = code ?: it.billingCurrency) } }
                .launchIn(viewModelScope)
        }
    }

    fun setBillingCurrency(code: String) {
        val details = _uiState.value.details
        // A locked currency ignores the request. When the details are null, the save still runs.
        if (details?.currencyLocked == true) return
        viewModelScope.launch {
            SaveUserPreferenceJob(this@SubscriptionHubViewModel, code).run()
        }
    }

    fun onUpdatePaymentMethod() {
        viewModelScope.launch {
            UpdatePaymentMethodAction(this@SubscriptionHubViewModel)()
        }
    }

    fun onCustomerSheetSuccess() {
        // The reload is launched first and runs concurrently with the event, so the event can
        // arrive before the new details do.
        loadSubscriptionDetails()
        viewModelScope.launch {
            _events.emit(SubscriptionHubEvent.ShowPaymentMethodUpdated)
        }
    }

    fun onCustomerSheetFailed(message: String) {
        viewModelScope.launch {
            EmitPaymentErrorEvent(this@SubscriptionHubViewModel, message).emit()
        }
    }

    fun onRestorePurchase() {
        viewModelScope.launch {
            // The reload starts only after restoreSubscription returns, within the same coroutine.
            billingProvider.restoreSubscription()
            loadSubscriptionDetails()
        }
    }

    fun onUpgrade() {
        viewModelScope.launch {
            _events.emit(SubscriptionHubEvent.OpenPaywall)
        }
    }

    /**
     * The URL of a payable open invoice, or null when there is none. Sources,
     * in order: the payment-due banner's action URL, else the hosted URL of
     * the first `open` invoice in the details.
     */
    fun resolvePayableInvoiceUrl(): String? {
        val banner = uiState.value.snapshot?.trustBanner
        // A payment-due banner with a non-blank URL takes precedence over any invoice.
        if (banner is PaymentDue && banner.actionUrl.isNotBlank()) {
            return banner.actionUrl
        }
        // The status is compared case-insensitively, so "OPEN" matches. Only the first open
        // invoice is considered: if its hosted URL is blank, the result is null even when a later
        // open invoice has a URL.
        return uiState.value.details
            ?.invoices
            ?.firstOrNull { it.status.equals("open", ignoreCase = true) }
            ?.hostedInvoiceUrl
            ?.takeIf { it.isNotBlank() }
    }

    fun onPayOpenInvoice(preferredUrl: String? = null) {
        // A supplied URL is used as given, without a blank check. When both sources are null, no
        // event is emitted.
        viewModelScope.launch {
            (preferredUrl ?: resolvePayableInvoiceUrl())?.let { _events.emit(SubscriptionHubEvent.OpenUrl(it)) }
        }
    }

    fun onRequestRefund() {
        // The refund itself is RefundRequestViewModel's flow: the hub only opens it.
        viewModelScope.launch { RefundEventEmitter(this@SubscriptionHubViewModel)(this) }
    }

    fun onCancelSubscription() {
        viewModelScope.launch {
            _events.emit(SubscriptionHubEvent.ShowCancelConfirmation)
        }
    }

    /** Reactivates a subscription the user scheduled to cancel. */
    fun onResumeBilling() {
        viewModelScope.launch {
            ResumeSubscriptionAction(this@SubscriptionHubViewModel)()
        }
    }

    fun onRedeemPromo() {
        viewModelScope.launch {
            _events.emit(SubscriptionHubEvent.ShowRedeemDialog)
        }
    }

    fun onCopyAccountId() {
        val accountId = effectiveRecoveryId()
        // A blank id neither marks the key as saved nor emits anything.
        if (accountId.isBlank()) return
        // The key is marked as saved before the event is emitted, whether or not the copy succeeds
        // in the UI.
        markDalsatroKeySaved()
        viewModelScope.launch { _events.emit(SubscriptionHubEvent.CopyAccountId(accountId)) }
    }

    fun onShareAccountId() {
        val accountId = effectiveRecoveryId()
        if (accountId.isBlank()) return
        markDalsatroKeySaved()
        viewModelScope.launch {
            SendStringEventAction(this@SubscriptionHubViewModel, accountId)()
        }
    }

    fun onDismissAccountIdPrompt() {
        // Only persists the flag; the UI state is left unchanged.
        entitlementStore.preferences.edit().putBoolean("account_id_prompt_shown", true).apply()
    }

    fun onClaimEarnedMonth() {
        viewModelScope.launch { claimFreeMonth() }
    }

    fun removeDevice(targetDeviceHash: String) {
        viewModelScope.launch {
            // The hash is passed unchanged to the removal job.
            DeviceRemovalJob(this@SubscriptionHubViewModel, targetDeviceHash).run()
        }
    }

    /** Loads the loyalty standing; skipped for Play builds and Play subscribers. */
    fun loadLoyaltyStanding() {
        // Uses the same gate as currency observation, but reads the flags at call time.
        if (!_uiState.value.isPlayBuild && !_uiState.value.isPlaySubscriber) {
            viewModelScope.launch(coroutineExceptionHandler) {
                RefreshSubscriptionCoroutine(this@SubscriptionHubViewModel).run()
            }
        }
    }

    // ------ The hub layout's actions (SubscriptionHubContent) ------

    fun openManageSubscription() = onUpdatePaymentMethod()

    /**
     * Like the following aliases, this simply forwards to the matching action above.
     */
    fun upgradePlan() = onUpgrade()

    /** A trial starts through the paywall's checkout. */
    fun beginTrial() = onUpgrade()

    /** A pass becomes a plan through the paywall's checkout. */
    fun convertPassToPlan() = onUpgrade()

    fun restorePurchases() = onRestorePurchase()

    fun refreshSubscription() = refresh()

    fun selectBillingCurrency(code: String) = setBillingCurrency(code)

    fun openRecoveryKeyDialog() {
        viewModelScope.launch { _events.emit(SubscriptionHubEvent.OpenRecoveryKey) }
    }

    /**
     * Copies the account id through onCopyAccountId rather than opening the dialog, so it also
     * marks the key as saved.
     */
    fun openRecoveryKey() = onCopyAccountId()

    fun saveRecoveryKey() = onShareAccountId()

    /** Reloads the details (with their invoices) and the device seats. */
    fun checkSubscription() {
        // Both loads launch independently, so they may complete in either order.
        loadSubscriptionDetails()
        loadDevices()
    }
}
