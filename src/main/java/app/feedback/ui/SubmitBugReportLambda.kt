/*
 * Submits a bug report as one JSON string through the view model's API client and reflects the
 * outcome in the view model's UI state flow. Every request field is read from the
 * HelpFeedbackUiState snapshot passed at construction. State changes go through _uiState.update,
 * which copies the current value, so fields not named in each copy are kept. The order is: set
 * loading and clear the error, optionally build diagnostics, then send. On success it logs an
 * event, touches last activity and resets the form. Any other result, or a thrown exception,
 * clears loading and sets an error message.
 */
package app.feedback.ui

import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import com.dalsatro.app.feedback.HelpFeedbackViewModel
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * Lambda for submitting the bug report.
 * Shows inline success or error.
 *
 * Sends an empty device_hash and the category key.
 * Diagnostics included only if user toggle is ON and enabled.
 */
internal class SubmitBugReportLambda(
    private val viewModel: HelpFeedbackViewModel,
    private val state: HelpFeedbackUiState
) {
    suspend operator fun invoke() {
        // Read once from the snapshot and reused for both the payload and the analytics event,
        // even though success resets the live category to OTHER.
        val cat = state.bugCategory

        viewModel._uiState.update {
            it.copy(isLoading = true, errorMessage = null)
        }

        try {
            // Both flags must be true. If either is false, the diagnostics key is left out of the
            // payload entirely.
            val diagBlob = if (state.includeDiagnostics && state.isDiagnosticsEnabled) {
                viewModel.buildDiagnosticsBlob()
            } else null

            // The diagnostics blob is already JSON and is parsed into a nested object.
            val json = JSONObject()
            json.put("device_hash", "")
            json.put("category", cat.key)
            json.put("description", state.bugDescription)
            json.put("app_version", state.appVersion)
            json.put("api_level", state.apiLevel)
            json.put("tier", state.tier)
            if (diagBlob != null) {
                // A blob that is not valid JSON makes this constructor throw, and the outer catch
                // turns that into the generic failure message before any request is sent.
                json.put("diagnostics", JSONObject(diagBlob))
            }

            val result = viewModel.apiClient.submitBugReport(json.toString())
            when (result) {
                is SuccessResult -> {
                    viewModel.eventPoster.trackEvent(
                        "bug_report_submitted",
                        mapOf("category" to cat.key)
                    )
                    viewModel.retentionStateStore.touchLastActivity()
                    viewModel._uiState.update {
                        it.copy(
                            bugCategory = BugCategory.OTHER,
                            bugDescription = "",
                            isLoading = false,
                            isBugReportSubmitted = true,
                            errorMessage = null
                        )
                    }
                }
                is ErrorResult -> {
                    // A blank server message such as "   " falls back to the generic retry text.
                    val msg = result.message.ifBlank {
                        "Failed to submit. Please try again."
                    }
                    viewModel._uiState.update {
                        it.copy(isLoading = false, errorMessage = msg)
                    }
                }
                is NetworkError -> {
                    viewModel._uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "No connection. Please check your network."
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Outer safety net
            viewModel._uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = "Failed to submit. Please try again."
                )
            }
        }
    }
}
