/*
 * Holds the refund form state and runs refund actions in viewModelScope. The screen writes the
 * chosen reason and description into uiState through atomic update calls. submitRefund and dismiss
 * each hand this view model to an action object run in a new coroutine.
 */
package com.dalsatro.app.subscription.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing2.ApiClient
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
import app.subscription.ui.RefundFlowUiState
import app.subscription.ui.RefundReason
import app.telemetry.Telemetry
import app.subscription.ui.EmitRefundSignalAction
import app.subscription.ui.RequestRefundAction

@HiltViewModel
class RefundRequestViewModel
    @Inject
    constructor(
        internal val apiClient: ApiClient,
        internal val eventPoster: Telemetry,
    ) : ViewModel() {
        // Starts with no reason selected and an empty description.
        internal val _uiState = MutableStateFlow(RefundFlowUiState(null, "", false, false, null, 0L))
        val uiState: StateFlow<RefundFlowUiState> = _uiState.asStateFlow()

        // Replay is 0, so events emitted while nothing collects are lost; the one extra buffer
        // slot lets an emit finish without waiting for a slow collector.
        internal val _events = MutableSharedFlow<RefundRequestEvent>(extraBufferCapacity = 1)
        val events: SharedFlow<RefundRequestEvent> = _events.asSharedFlow()

        fun selectReason(reason: RefundReason) {
            _uiState.update { it.copy(selectedReason = reason) }
        }

        fun updateDescription(text: String) {
            _uiState.update { it.copy(description = text) }
        }

        fun submitRefund() {
            // Does nothing while no reason is selected; the reason is read before launching, so a
            // later selection does not change this request.
            val reason = _uiState.value.selectedReason ?: return
            viewModelScope.launch {
                RequestRefundAction(this@RefundRequestViewModel, reason)()
            }
        }

        fun dismiss() {
            viewModelScope.launch {
                EmitRefundSignalAction(this@RefundRequestViewModel)()
            }
        }
    }
