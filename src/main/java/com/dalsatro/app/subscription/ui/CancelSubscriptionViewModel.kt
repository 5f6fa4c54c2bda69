package com.dalsatro.app.subscription.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.premium.PremiumManager
import subscriptionui.CancelEvent
import app.subscription.ui.CancelFlowUiState
import subscriptionui.CancelReason
import app.subscription.ui.CancelStep
import app.billing.EntitlementStore
import billing.SubscriptionAction
import app.billing2.ApiClient
import api.ApiSuccess
import app.telemetry.Telemetry
import app.retention.PauseOfferImpressionStore
import formatting.StringUtils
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
 * Drives the cancel flow: REASON, then RETENTION_OFFER, then PAUSE_OFFER, then CONFIRM. Play Store
 * subscribers go straight from REASON to CONFIRM, and an ended flow is signalled through events.
 */
@HiltViewModel
class CancelSubscriptionViewModel @Inject constructor(
    private val apiClient: ApiClient,
    private val eventPoster: Telemetry,
    private val entitlementStore: EntitlementStore,
    private val premiumManager: PremiumManager,
    private val pauseOfferImpressionStore: PauseOfferImpressionStore
) : ViewModel() {

    private val _uiState = MutableStateFlow(
        CancelFlowUiState(
            CancelStep.REASON_SELECTION, null, false, null, "", "", "", false, false, 0L, false, "", false, false, false, ""
        )
    )
    val uiState: StateFlow<CancelFlowUiState> = _uiState.asStateFlow()

    init {
        // The store type is read once here. Only non-Play subscribers load server details, so Play
        // subscribers keep the default period end of 0 and the trial fields from the initial
        // state.
        val isPlay = entitlementStore.getPreferences().store == "play_store"
        if (isPlay) {
            _uiState.update { it.copy(isPlaySubscriber = true) }
        } else {
            viewModelScope.launch { loadSubscriptionContext() }
        }
    }

    /**
     * This is initialised after the init block above, so init must never touch _events. Kotlin
     * runs initialisers and init blocks in declaration order.
     */
    private val _events = MutableSharedFlow<CancelEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<CancelEvent> = _events.asSharedFlow()

    fun selectReason(reason: CancelReason) {
        val nextStep = if (_uiState.value.isPlaySubscriber) {
            CancelStep.CONFIRM_CANCEL
        } else {
            CancelStep.RETENTION_OFFER
        }

        _uiState.update {
            it.copy(
                selectedReason = reason,
                step = nextStep
            )
        }

        eventPoster.trackEvent("subscription_cancel_started", mapOf("reason" to reason.code))
    }

    fun acceptRetentionOffer() {
        // With no reason selected there is nothing to save, so the call does nothing.
        val reason = _uiState.value.selectedReason ?: return

        // Log which offer was accepted
        eventPoster.trackEvent(
            "subscription_cancel_saved",
            mapOf(
                "reason" to reason.code,
                "offer" to reason.offer,
                "save_action" to reason.saveAction
            )
        )

        // TOO_EXPENSIVE tracks subscription_cancel_save_executed only after the annual switch
        // succeeds. Every other reason tracks it at once.
        when (reason) {
            CancelReason.TOO_EXPENSIVE -> switchToAnnualRetention()
            else -> viewModelScope.launch {
                eventPoster.trackEvent("subscription_cancel_save_executed", mapOf("reason" to reason.code))
                _events.emit(CancelEvent.DismissSheet)
            }
        }
    }

    fun dismiss() {
        viewModelScope.launch {
            _events.emit(CancelEvent.DismissSheet)
        }
    }

    fun declineRetentionOffer() {
        val preparedState = _uiState.value
        val nextStep = if (preparedState.isPlaySubscriber) {
            CancelStep.CONFIRM_CANCEL
        } else {
            // The pause offer is shown at most once per billing cycle, keyed by the cycle's period end.
            val lastShownCycleEnd = pauseOfferImpressionStore.prefs.getLong("last_shown_cycle_end", 0L)
            val cycleEnd = preparedState.currentPeriodEnd
            // A cycleEnd of 0, meaning details were not loaded, never counts as already shown. For
            // example, with 5000 stored and currentPeriodEnd 5000, the flow skips to CONFIRM,
            // while any other value shows the offer again.
            if (cycleEnd > 0L && cycleEnd == lastShownCycleEnd) {
                CancelStep.CONFIRM_CANCEL
            } else {
                // The impression is recorded before the offer appears, so leaving the sheet
                // without answering still uses up this cycle's offer.
                pauseOfferImpressionStore.prefs.edit().putLong("last_shown_cycle_end", cycleEnd).apply()
                CancelStep.PAUSE_OFFER
            }
        }
        _uiState.update { it.copy(step = nextStep) }
    }

    /** Returns the server message when present, else a fallback text for the HTTP status. */
    fun pauseErrorMessage(code: Int, serverMessage: String): String = when {
        // A blank server message falls through to the status-based text.
        serverMessage.isNotBlank() -> serverMessage
        code == 409 -> "Your subscription is already scheduled to cancel."
        code == 429 -> "Billing pause is limited to once every 12 months."
        else -> "Failed to pause billing. Please try again."
    }

    private fun switchToAnnualRetention() {
        viewModelScope.launch {
            premiumManager.switchToAnnualSubscription()
                .onSuccess {
                    _events.emit(CancelEvent.AnnualSwitchSuccess(it))
                    eventPoster.trackEvent("subscription_cancel_save_executed", emptyMap())
                    dismiss()
                }
                .onFailure {
                    // On failure the step is unchanged and only errorMessage is set.
                    _uiState.update { s -> s.copy(errorMessage = it.message) }
                }
        }
    }

    fun declinePauseOffer() {
        _uiState.update { it.copy(step = CancelStep.CONFIRM_CANCEL) }
    }

    fun acceptPauseOffer() {
        viewModelScope.launch {
            // isProcessing is cleared again on both the success path and the failure path.
            _uiState.update { it.copy(isProcessing = true) }
            apiClient.pauseBilling()
                .onSuccess { outcome ->
                    eventPoster.trackEvent(
                        "pause_billing_executed",
                        mapOf(
                            "disposition" to outcome.disposition,
                            "pause_ends_at" to outcome.pauseEndsAt
                        )
                    )
                    // The subscription counts as active only when the pause response carries a
                    // startsAt.
                    entitlementStore.updateFromBillingResponse(
                        isActive = outcome.startsAt != null,
                        planInterval = outcome.planInterval,
                        namedPlan = outcome.namedPlan,
                        autoRenew = outcome.autoRenew,
                        currentPeriodEnd = outcome.currentPeriodEnd,
                        lifecycleState = outcome.lifecycleState,
                        graceCardFingerprint = outcome.graceCardFingerprint,
                        pauseEndsAt = outcome.pauseEndsAt,
                        paymentMethodBrand = outcome.paymentMethodBrand,
                        paymentMethodLast4 = outcome.paymentMethodLast4
                    )
                    eventPoster.trackEvent("pause_offer_accepted", emptyMap())
                    _uiState.update {
                        it.copy(
                            pauseEndsAt = outcome.pauseEndsAt,
                            step = CancelStep.PAUSE_PENDING,
                            isProcessing = false
                        )
                    }
                    // The step is set to PAUSED before the sheet is dismissed, so observers see
                    // the final state first.
                    dismiss()
                }
                .onFailure { error ->
                    eventPoster.trackEvent("pause_offer_pause_failed", mapOf("reason" to (error.message ?: "unknown")))
                    _uiState.update {
                        it.copy(
                            isProcessing = false,
                            errorMessage = error.message
                        )
                    }
                }
        }
    }

    fun skipToPlayManagement() {
        viewModelScope.launch {
            _events.emit(CancelEvent.OpenPlayManagement)
        }
    }

    fun confirmCancel() {
        if (_uiState.value.isPlaySubscriber) {
            viewModelScope.launch {
                eventPoster.trackEvent("cancel_play_confirmed", emptyMap())
                _events.emit(CancelEvent.OpenPlaySubscriptionSettings)
            }
        } else {
            viewModelScope.launch {
                _uiState.update { it.copy(isProcessing = true) }
                val result = apiClient.cancelSubscription()
                // A result other than ApiSuccess only clears isProcessing. The step and
                // errorMessage are left unchanged.
                if (result is ApiSuccess) {
                    val response = result.data
                    _uiState.update {
                        it.copy(
                            isProcessing = false,
                            cancelAtPeriodEnd = response.cancelAtPeriodEnd
                        )
                    }

                    // isTrialCancellation comes from loadSubscriptionContext, so for Play
                    // subscribers or after a failed load it stays at its initial value.
                    eventPoster.trackEvent(
                        if (_uiState.value.isTrialCancellation) {
                            "trial_cancel_completed"
                        } else {
                            "subscription_cancelled"
                        },
                        mapOf("cancel_at_period_end" to response.cancelAtPeriodEnd)
                    )

                    _events.emit(
                        CancelEvent.CancelSuccess(
                            message = response.message,
                            cancelAtPeriodEnd = response.cancelAtPeriodEnd,
                            autoRenewPending = response.currentPeriodEnd,
                            cancelledForTrial = _uiState.value.isTrialCancellation,
                            trialChargeDateDisplay = _uiState.value.trialChargeDateDisplay
                        )
                    )
                } else {
                    _uiState.update { it.copy(isProcessing = false) }
                }
            }
        }
    }

    /**
     * A failed fetch leaves the state untouched. When CANCEL_TRIAL is among the allowed actions,
     * the flow jumps straight to CONFIRM.
     */
    suspend fun loadSubscriptionContext() {
        val result = apiClient.fetchSubscriptionDetails()
        if (result is ApiSuccess) {
            val details = result.data
            val allowed = details.snapshot?.allowedActions.orEmpty()
            val isTrialCancellation = SubscriptionAction.CANCEL_TRIAL in allowed
            _uiState.update {
                val trialEndMillis = details.trialEnd
                it.copy(
                    step = if (isTrialCancellation) CancelStep.CONFIRM_CANCEL else it.step,
                    cancelAtPeriodEnd = details.cancelAtPeriodEnd,
                    currentPeriodEnd = details.currentPeriodEnd,
                    isTrialCancellation = isTrialCancellation,
                    trialChargeDateDisplay = if (isTrialCancellation && trialEndMillis > 0L) {
                        StringUtils.formatDate(trialEndMillis)
                    } else {
                        ""
                    },
                    isPaused = details.isPaused,
                    pauseEndsAt = if (details.isPaused && details.pauseEndsAt > 0L) {
                        StringUtils.formatDate(details.pauseEndsAt)
                    } else {
                        ""
                    }
                )
            }
        }
    }
}
