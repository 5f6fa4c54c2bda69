/*
 * Drives a purchase-restore screen: on creation it asks the billing provider to restore
 * subscriptions, and it also offers manual recovery by Recovery ID, token or an emailed code. Each
 * entry point checks its input locally, marks the state busy, calls a suspend provider method in
 * viewModelScope and passes the outcome to handleBillingResult, which clears the busy flags and
 * sets the result the user sees. All screen state lives in one StateFlow changed through atomic
 * update calls, while one-shot events such as dismissal go through a SharedFlow. Email recovery
 * takes two steps: requestEmailCode must run first, so that the state holds the email hint and any
 * customer id that submitEmailCode later uses.
 */
package com.dalsatro.app.subscription.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingProvider
import app.billing.BillingResult
import app.billing.Error
import app.billing.Pending
import app.billing.PromoRedeemed
import app.billing.RecoveryOtpSent
import app.billing.SentState
import app.billing.ErrorState
import app.billing.Success
import app.subscription.ui.PurchaseResult
import app.subscription.ui.RestorePurchaseUiState
import app.subscription.ui.RestorePurchaseEvent
import app.billing.SubscriptionTier
import app.premium.PremiumManager
import app.telemetry.Telemetry
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Restores purchases automatically on open and offers manual recovery by ID, token or email
 * through [BillingProvider].
 */
@HiltViewModel
class RestorePurchaseViewModel @Inject constructor(
    val billingProvider: BillingProvider,
    private val premiumManager: PremiumManager,
    private val eventPoster: Telemetry
) : ViewModel() {

    /**
     * Log tag used only by the error branch of handleBillingResult.
     */
    internal val tag = "RestorePurchaseVM"

    /**
     * Single source of screen state; the UI reads it through the read-only uiState, while code in
     * this module can write it directly because it is internal.
     */
    internal val _uiState = MutableStateFlow(RestorePurchaseUiState())
    val uiState: StateFlow<RestorePurchaseUiState> = _uiState.asStateFlow()

    /**
     * Carries one-shot events that should not be replayed to a new collector the way the state
     * flow would replay them.
     */
    internal val _events = MutableSharedFlow<RestorePurchaseEvent>()
    val events: SharedFlow<RestorePurchaseEvent> = _events.asSharedFlow()

    // ── Init: attempt auto-restore on open ───────────────────────────────────

    init {
        // Runs during construction, so the first state a collector sees may already have
        // isRestoring set.
        attemptAutomaticRestore()
    }

    /** Silently restores existing purchases when the screen opens. */
    fun attemptAutomaticRestore() {
        viewModelScope.launch {
            // Makes a second call a no-op while an automatic restore is in flight; the check and
            // the flag set run in the same coroutine before the first suspension.
            if (_uiState.value.isRestoring) return@launch
            _uiState.update { it.copy(isRestoring = true, result = null) }
            handleBillingResult(billingProvider.restoreSubscription(), isManualRecovery = false)
        }
    }

    // Manual recovery (ID, token, email) is always available.
    val supportsManualRecovery: Boolean
        get() = true

    /**
     * Every input change also clears result, so a stale error or success message disappears as
     * soon as the user edits a field.
     */
    fun onCustomerIdChanged(id: String) = _uiState.update { it.copy(customerIdInput = id, result = null) }
    fun onTokenChanged(token: String) = _uiState.update { it.copy(tokenInput = token, result = null) }
    fun onRecoveryCodeChanged(code: String) = _uiState.update { it.copy(recoveryCodeInput = code, result = null) }
    fun onRecoveryEmailChanged(email: String) = _uiState.update { it.copy(recoveryEmailInput = email, result = null) }

    /**
     * Shares the Recovery ID path, including its blank check and its manual-recovery flag.
     */
    fun recoverWithCustomerId(customerId: String) = recoverWithRecoveryId(customerId)
    fun recoverWithToken(token: String) {
        // Trimming makes whitespace-only input count as blank, so "   " shows an error and never
        // reaches the provider.
        val t = token.trim()
        if (t.isBlank()) {
            _uiState.update { it.copy(result = PurchaseResult.Error("Please enter your recovery token.")) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isRecovering = true, result = null) }
            handleBillingResult(billingProvider.recoverByToken(t), isManualRecovery = false)
        }
    }

    /** Restores an existing purchase from a Recovery ID. */
    fun recoverWithRecoveryId(recoveryId: String) {
        val trimmed = recoveryId.trim()
        if (trimmed.isBlank()) {
            _uiState.update { it.copy(result = PurchaseResult.Error("Please enter your Recovery ID.")) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isRecovering = true, result = null) }
            handleBillingResult(
                billingProvider.recoverFromCode(trimmed),
                isManualRecovery = true
            )
        }
    }

    /** Requests a recovery code to be sent to the given email address. */
    fun requestEmailCode(email: String) {
        val e = email.trim()
        if (!e.contains("@") || !e.contains(".")) {
            _uiState.update { it.copy(result = PurchaseResult.Error("Please enter a valid email address.")) }
            return
        }
        viewModelScope.launch {
            // Clears any previously typed code so that the code field starts empty for this
            // request.
            _uiState.update { it.copy(isRecovering = true, result = null, recoveryCodeInput = "") }
            when (val sent = billingProvider.requestRecoveryEmail(e)) {
                is BillingResult -> handleBillingResult(sent, isManualRecovery = false)
                // The code is on its way; no customer id comes back, so submitEmailCode confirms by email.
                is SentState -> _uiState.update {
                    // This branch bypasses the shared handler, so it must reset isRecovering
                    // itself; the empty customer id steers submitEmailCode to its email-address
                    // branch.
                    it.copy(isRecovering = false, emailCodeSent = true, emailHint = sent.emailHint, pendingStripeCustomerId = "")
                }
                is ErrorState -> _uiState.update { it.copy(isRecovering = false, result = PurchaseResult.Error(sent.message)) }
            }
        }
    }

    /**
     * Returns the email flow to its first step; clearing the customer id keeps a later submission
     * from reusing an old session.
     */
    fun resetEmailRecovery() = _uiState.update {
        it.copy(
            emailCodeSent = false,
            recoveryCodeInput = "",
            pendingStripeCustomerId = "",
            result = null
        )
    }

    /** Confirms the emailed recovery code for the pending recovery session. */
    fun submitEmailCode(code: String) {
        val trimmed = code.trim()
        // Codes shorter than four characters after trimming are rejected locally: "123" shows the
        // error, while "1234" goes on to the provider.
        if (trimmed.length < 4) {
            _uiState.update { it.copy(result = PurchaseResult.Error("Enter the 6-digit code from your email.")) }
            return
        }
        // The snapshot is taken before launch, so the email and customer id used are the ones
        // present at the moment of the tap.
        val state = _uiState.value
        val sessionId = state.pendingStripeCustomerId.trim()
        viewModelScope.launch {
            _uiState.update { it.copy(isRecovering = true, result = null) }
            // An empty id, as after SentState, verifies with the stored email input; a non-empty
            // id, as after RecoveryOtpSent, verifies against that customer.
            handleBillingResult(
                if (sessionId.isEmpty()) billingProvider.verifyRecoveryByEmail(state.recoveryEmailInput.trim(), trimmed)
                else billingProvider.verifyRecoveryWithCustomer(sessionId, trimmed),
                isManualRecovery = false
            )
        }
    }

    fun onDismiss() {
        // emit suspends, hence the coroutine; with the default MutableSharedFlow settings an event
        // emitted while nobody collects is dropped.
        viewModelScope.launch { _events.emit(RestorePurchaseEvent.Dismiss) }
    }

    // ── Shared billing-result handler ──────────────────────────────────────────

    internal suspend fun handleBillingResult(
        result: BillingResult,
        isManualRecovery: Boolean,
        recoveryFormat: String? = null
    ) {
        // Every branch sets isRestoring and isRecovering to false, so whichever entry point
        // started the call always leaves the busy state.
        when (result) {
            is Success -> {
                // The premium manager is told about the restore before the UI shows success.
                premiumManager.onRestoreComplete(result)

                val tier = result.product.tier.name
                // The UI gets the tier as its name string; the lifetime flag is true only for
                // SubscriptionTier.LIFETIME.
                val isLifetime = result.product.tier == SubscriptionTier.LIFETIME

                // Emit id_restored telemetry for manual recovery flows
                if (isManualRecovery && recoveryFormat != null) {
                    // Sent only when the caller marked the flow as manual and supplied a format;
                    // the timestamp is epoch milliseconds as text.
                    eventPoster.trackEvent("recovery_id_restored", mapOf(
                        "format" to recoveryFormat,
                        "success" to "true",
                        "occurrence_ts" to System.currentTimeMillis().toString()
                    ))
                }

                _uiState.update {
                    it.copy(
                        isRestoring = false,
                        isRecovering = false,
                        result = app.subscription.ui.Success(tier, isLifetime)
                    )
                }
            }

            is BillingResult.PurchaseCanceled -> {
                // Nothing to restore → not-found result rather than an error
                _uiState.update { it.copy(isRestoring = false, isRecovering = false, result = notFoundResult()) }
            }

            is Error -> {
                // NO_SUBSCRIPTION and NO_PURCHASES become the not-found result, while any other
                // code shows the provider's message to the user.
                Log.e(tag, "Restore error: ${result.errorCode} — ${result.message}")
                _uiState.update {
                    it.copy(
                        isRestoring = false,
                        isRecovering = false,
                        result = when (result.errorCode) {
                            "NO_SUBSCRIPTION", "NO_PURCHASES" -> notFoundResult()
                            else -> PurchaseResult.Error(result.message)
                        }
                    )
                }
            }

            is BillingResult.BillingUnavailable -> {
                _uiState.update {
                    it.copy(
                        isRestoring = false,
                        isRecovering = false,
                        result = PurchaseResult.Error("Billing service is currently unavailable. Please try again later.")
                    )
                }
            }

            is PromoRedeemed -> {
                // Treated as a successful restore of the granted tier.
                _uiState.update {
                    // Mirrors the Success branch but skips the premium-manager call and telemetry,
                    // using only the granted tier.
                    it.copy(
                        isRestoring = false,
                        isRecovering = false,
                        result = app.subscription.ui.Success(
                            result.grantedTier.name,
                            result.grantedTier == SubscriptionTier.LIFETIME
                        )
                    )
                }
            }

            is RecoveryOtpSent -> {
                // Stores the provider's customer id so that submitEmailCode verifies against it;
                // result is null so no message banner appears.
                _uiState.update {
                    it.copy(
                        isRestoring = false,
                        isRecovering = false,
                        emailCodeSent = true,
                        emailHint = result.emailHint,
                        pendingStripeCustomerId = result.stripeCustomerId,
                        result = null
                    )
                }
            }

            is Pending -> {
                // A pending purchase is reported to the user as nothing found.
                _uiState.update { it.copy(isRestoring = false, isRecovering = false, result = notFoundResult()) }
            }

            // Purchase-sheet outcomes; a restore or recovery does not give them.
            else -> _uiState.update { it.copy(isRestoring = false, isRecovering = false) }
        }
    }

    /**
     * One place defines not-found, so a cancel, a pending purchase and both no-purchase error
     * codes all show the same Empty result.
     */
    private fun notFoundResult(): PurchaseResult = PurchaseResult.Empty
}
