/*
 * Drives the subscription-cancel sheet as a step machine over CancelFlowUiState. Play-store
 * subscribers go straight from reason selection to confirmation, and confirming sends them to Play
 * settings. Other subscribers see a retention offer, then a pause offer at most once per billing
 * cycle, then confirmation, which calls the API and moves to DONE. Init loads subscription details
 * for non-Play users, which can jump trialing users straight to confirmation. Offer actions are
 * delegated to invokable helpers given the ViewModel, and one-shot navigation goes out on the
 * events flow.
 */
package com.dalsatro.app.subscription.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.premium.PremiumManager
import subscriptionui.CancelEvent
import app.subscription.ui.CancelFlowUiState
import app.subscription.ui.CancelReason
import app.subscription.ui.CancelEventCollector
import app.subscription.ui.PauseSubscriptionAction
import app.subscription.ui.SwitchToAnnualBilling
import app.subscription.ui.CancelStep
import app.billing.EntitlementStore
import app.billing2.ApiClient
import app.billing2.SuccessResult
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

@HiltViewModel
class CancelSubscriptionViewModel @Inject constructor(
    internal val apiClient: ApiClient,
    internal val eventPoster: Telemetry,
    internal val entitlementStore: EntitlementStore,
    internal val premiumManager: PremiumManager,
    internal val pauseOfferImpressionStore: PauseOfferImpressionStore
) : ViewModel() {

    internal val _uiState = MutableStateFlow(
        CancelFlowUiState(
            CancelStep.REASON_SELECTION, null, false, null, "", "", "", false, false, 0L, false, "", false, false, false, ""
        )
    )
    internal val uiState: StateFlow<CancelFlowUiState> = _uiState.asStateFlow()

    /**
     * Runs after _uiState is built and before _events is, so nothing started here may touch
     * _events.
     */
    init {
        // Decided once, from the stored entitlement. Only non-Play users fetch subscription
        // details, so currentPeriodEnd stays 0 for Play users.
        val isPlay = entitlementStore.loadEntitlement().providerSource == "play_store"
        if (isPlay) {
            _uiState.update { it.copy(isPlaySubscriber = true) }
        } else {
            viewModelScope.launch { loadSubscriptionContext() }
        }
    }

    internal val _events = MutableSharedFlow<CancelEvent>(extraBufferCapacity = 1)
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

        // Tracked after the step changes, with the reason's code as the only property.
        eventPoster.trackEvent("subscription_cancel_started", mapOf("reason" to reason.code))
    }

    fun acceptRetentionOffer() {
        // With no reason selected, nothing is tracked or launched.
        val reason = _uiState.value.selectedReason ?: return

        // Log which offer was accepted
        eventPoster.trackEvent("subscription_cancel_saved", mapOf("reason" to reason.code))

        // TOO_EXPENSIVE is saved by the annual switch; every other reason goes to its retention
        // destination.
        viewModelScope.launch {
            when (reason) {
                CancelReason.TOO_EXPENSIVE -> SwitchToAnnualBilling(this@CancelSubscriptionViewModel)()
                else -> CancelEventCollector(this@CancelSubscriptionViewModel, reason)()
            }
        }
    }

    fun dismiss() {
        viewModelScope.launch {
            // emit suspends while the single buffer slot is full, so a slow collector delays but
            // does not lose the event.
            _events.emit(CancelEvent.DismissSheet)
        }
    }

    fun declineRetentionOffer() {
        // Example: cycleEnd 5000 with stored 5000 goes to confirm. With stored 0, the code writes
        // 5000 and shows the pause offer. A cycleEnd of 0 (details never loaded) always shows the
        // offer.
        val preparedState = _uiState.value
        val nextStep = if (preparedState.isPlaySubscriber) {
            CancelStep.CONFIRM_CANCEL
        } else {
            // The pause offer is shown at most once per billing cycle, keyed by the cycle's period end.
            val lastShownCycleEnd = pauseOfferImpressionStore.prefs.getLong("last_shown_cycle_end", 0L)
            val cycleEnd = preparedState.currentPeriodEnd
            if (cycleEnd > 0L && cycleEnd == lastShownCycleEnd) {
                CancelStep.CONFIRM_CANCEL
            } else {
                pauseOfferImpressionStore.prefs.edit().putLong("last_shown_cycle_end", cycleEnd).apply()
                CancelStep.PAUSE_OFFER
            }
        }
        _uiState.update { it.copy(step = nextStep) }
    }

    /** Returns the server message when present, else a fallback text for the HTTP status. */
    fun pauseErrorMessage(code: Int, serverMessage: String): String = when {
        serverMessage.isNotBlank() -> serverMessage
        code == 409 -> "Your subscription is already scheduled to cancel."
        code == 429 -> "Billing pause is limited to once every 12 months."
        else -> "Failed to pause billing. Please try again."
    }

    fun declinePauseOffer() {
        _uiState.update { it.copy(step = CancelStep.CONFIRM_CANCEL) }
    }

    fun acceptPauseOffer() {
        viewModelScope.launch {
            PauseSubscriptionAction(this@CancelSubscriptionViewModel)()
        }
    }

    fun skipToPlayManagement() {
        viewModelScope.launch {
            _events.emit(CancelEvent.OpenPlayManagement)
        }
    }

    fun confirmCancel() {
        // The Play branch never calls the cancel API, because cancellation happens in Play
        // settings.
        if (_uiState.value.isPlaySubscriber) {
            viewModelScope.launch {
                eventPoster.trackEvent("cancel_play_confirmed", emptyMap())
                _events.emit(CancelEvent.OpenPlaySubscriptionSettings)
            }
        } else {
            viewModelScope.launch {
                // Set before the network call so the UI can block repeat taps while it is in
                // flight.
                _uiState.update { it.copy(isProcessing = true) }
                val result = apiClient.cancelSubscription()
                // A result other than SuccessResult only clears isProcessing. The step and
                // error are left unchanged.
                if (result is SuccessResult) {
                    val response = result.data
                    // cancelAtPeriodEnd is the inverse of effectiveImmediately.
                    // trialCancelledImmediately is true only for a trial cancellation that also
                    // took effect at once.
                    _uiState.update {
                        it.copy(
                            step = CancelStep.DONE,
                            isProcessing = false,
                            cancelAtPeriodEnd = !response.effectiveImmediately,
                            activeUntil = response.activeUntil,
                            trialCancelledImmediately = it.isTrialCancellation && response.effectiveImmediately,
                            willChargeAgain = response.willChargeAgain
                        )
                    }

                    // Reads the state after the update, so isTrialCancellation is the value loaded
                    // by loadSubscriptionContext.
                    eventPoster.trackEvent(
                        if (_uiState.value.isTrialCancellation) {
                            "trial_cancel_completed"
                        } else {
                            "subscription_cancelled"
                        },
                        mapOf("cancel_at_period_end" to (!response.effectiveImmediately).toString())
                    )

                    // The success event carries the same response values just written to state,
                    // plus the trial flag and charge-date text from state.
                    _events.emit(
                        CancelEvent.CancelSuccess(
                            activeUntil = response.activeUntil,
                            cancelAtPeriodEnd = !response.effectiveImmediately,
                            willChargeAgain = response.willChargeAgain,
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
     * A failed fetch leaves the state untouched. When the subscription is trialing, the flow jumps
     * straight to CONFIRM.
     */
    suspend fun loadSubscriptionContext() {
        // For a trialing user, this overrides whatever step the user has reached if the response
        // arrives late.
        val result = apiClient.fetchSubscriptionDetails()
        if (result is SuccessResult) {
            val details = result.data
            val isTrialCancellation = details.isTrialing
            _uiState.update {
                // A trialEnd of 0 or less yields an empty display string, even when trialing.
                // pauseEndsAt follows the same rule.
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
