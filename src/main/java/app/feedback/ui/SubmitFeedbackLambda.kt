/*
 * Sends a thumbs-up or thumbs-down feedback message with tier and days since install, then updates
 * the retention store and the view model's UI state flow. Request fields come from the
 * HelpFeedbackUiState snapshot passed in, and state changes use _uiState.update. The order is: set
 * loading, compute days, then send. Error and network results set an error and return early. On
 * success it records the submission, applies sentiment-specific retention updates, decides the
 * Trustpilot prompt, and clears the form while marking it submitted. Only after that does it
 * record that the prompt was shown. A thrown exception ends in the generic failure message.
 */
package app.feedback.ui

import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import com.dalsatro.app.feedback.HelpFeedbackViewModel
import kotlinx.coroutines.flow.update

/**
 * Lambda for submitting thumbs up/down feedback.
 *
 * Sends the live days since install.
 */
internal class SubmitFeedbackLambda(
    private val viewModel: HelpFeedbackViewModel,
    private val state: HelpFeedbackUiState
) {
    suspend operator fun invoke() {
        // Only the loading flag is set, so an earlier feedbackErrorMessage stays visible until
        // success or a new failure replaces it.
        viewModel._uiState.update { it.copy(isFeedbackLoading = true) }

        try {
            val daysSinceInstall = viewModel.computeDaysSinceInstall()

            val result = viewModel.apiClient.submitFeedback(
                message = state.feedbackMessage,
                sentiment = state.feedbackSentiment,
                tier = state.tier,
                daysSinceInstall = daysSinceInstall
            )
            when (result) {
                is SuccessResult -> {
                    viewModel.eventPoster.trackEvent(
                        "feedback_submitted",
                        mapOf("sentiment" to state.feedbackSentiment)
                    )
                    // The success branch falls through to the shared steps below. Both failure
                    // branches return, so none of those steps run after a failure.
                    viewModel.retentionStateStore.recordFeedbackSubmitted()
                }
                is ErrorResult -> {
                    val msg = result.message.ifBlank {
                        "Failed to submit. Please try again."
                    }
                    viewModel._uiState.update {
                        it.copy(
                            isFeedbackLoading = false,
                            feedbackErrorMessage = msg
                        )
                    }
                    return
                }
                is NetworkError -> {
                    viewModel._uiState.update {
                        it.copy(
                            isFeedbackLoading = false,
                            feedbackErrorMessage = "No connection. Please check your network."
                        )
                    }
                    return
                }
            }

            // Sentiment is matched as exact strings, so any other value takes neither retention
            // branch and never gets the Trustpilot prompt.
            if (state.feedbackSentiment == "thumbs_up") {
                viewModel.retentionStateStore.recordPositiveFeedback()
            }

            if (state.feedbackSentiment == "thumbs_down") {
                viewModel.retentionStateStore.touchLastActivity()
            }

            // Trustpilot CTA only on thumbs-up.
            val showTrustpilot = (state.feedbackSentiment == "thumbs_up" && viewModel.shouldShowTrustpilotCta())

            // submittedSentiment copies the sent value from the snapshot, because this same copy
            // clears the live feedbackSentiment field.
            viewModel._uiState.update {
                it.copy(
                    feedbackSentiment = "",
                    feedbackMessage = "",
                    isFeedbackLoading = false,
                    isSubmitted = true,
                    submittedSentiment = state.feedbackSentiment,
                    showTrustpilotCta = showTrustpilot,
                    feedbackErrorMessage = null
                )
            }
            // Record that the Trustpilot CTA was shown.
            if (showTrustpilot) {
                // The shown-time is written in wall-clock milliseconds, and only after the UI
                // state requesting the prompt has been published.
                viewModel.retentionStateStore.recordTrustpilotShown(
                    System.currentTimeMillis()
                )
            }
        } catch (e: Exception) {
            // Exceptions from the day count, the request or the retention store all land here,
            // including those thrown after a successful send.
            viewModel._uiState.update {
                it.copy(
                    isFeedbackLoading = false,
                    feedbackErrorMessage = "Failed to submit. Please try again."
                )
            }
        }
    }
}
