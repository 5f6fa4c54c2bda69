/*
 * Runs the pause request for the cancel flow through the view model's shared UI state, API client
 * and premium manager. It turns processing on and clears any error before the call, and every
 * outcome turns processing off again. An error result gets its message from the view model and a
 * network failure gets a fixed message. On success it refreshes premium state, logs an analytics
 * event and moves the flow to the pause-pending step with a display date.
 */
package app.subscription.ui

import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel

/**
 * Pauses the current subscription and refreshes premium state.
 */
class PauseSubscriptionAction(private val viewModel: CancelSubscriptionViewModel) {

    private val uiState: MutableStateFlow<CancelFlowUiState> get() = viewModel._uiState
    private val apiClient get() = viewModel.apiClient
    private val premiumManager get() = viewModel.premiumManager

    suspend operator fun invoke() {
        uiState.update { it.copy(isProcessing = true, error = null) }
        // The cancelAtPeriodEnd flag is read from the state as it stands after the processing
        // update just above.
        when (val r = apiClient.pauseSubscription(uiState.value.cancelAtPeriodEnd)) {
            is ErrorResult -> uiState.update {
                it.copy(isProcessing = false, error = viewModel.pauseErrorMessage(r.code, r.message))
            }
            is NetworkError -> uiState.update { it.copy(isProcessing = false, error = "No connection. Please check your network.") }
            is SuccessResult -> {
                premiumManager.refreshFromProvider()
                // The duration sent is always the fixed string "30", not a value from the
                // response.
                viewModel.eventPoster.trackEvent("subscription_paused", mapOf("duration_days" to "30"))
                val pausesEndIso = (r.data as app.billing2.PauseSubscriptionResult).pauseEndsAt
                // Shown as a readable date; falls back to the raw date part if the timestamp can't be parsed.
                val pausedUntil = if (pausesEndIso.isBlank()) "" else try {
                    // The date is formatted in the device's time zone, so the day shown can differ
                    // from the day in the UTC timestamp.
                    DateTimeFormatter.ofPattern("MMM d, yyyy")
                        .withZone(ZoneId.systemDefault())
                        .format(Instant.parse(pausesEndIso))
                } catch (e: Exception) { pausesEndIso.take(10) }
                // A blank pauseEndsAt leaves pauseEndsAtDisplay empty.
                uiState.update { it.copy(isProcessing = false, step = CancelStep.PAUSE_PENDING, pauseEndsAtDisplay = pausedUntil) }
            }
        }
    }
}
