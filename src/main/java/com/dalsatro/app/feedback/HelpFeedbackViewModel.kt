/*
 * Keeps the help and feedback screen's state in one HelpFeedbackUiState flow, which the setters
 * update and the two submit paths read. submitFeedback posts the sentiment and message through
 * ApiClient, records a telemetry event, and may raise a review call-to-action after a timing check
 * against RetentionStateStore. submitBugReport builds an email chooser with optional diagnostics
 * JSON, then resets the bug form. Crash report figures come from CrashReportStore, and uploads go
 * through CrashReportUploader. The network and upload work runs on Dispatchers.IO in
 * viewModelScope.
 */
package com.dalsatro.app.feedback

import android.app.Application
import android.content.Intent
import android.os.Build
import androidx.core.net.toUri
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing2.ApiClient
import app.billing2.ErrorResult
import app.billing2.SuccessResult
import com.dalsatro.app.crash.CrashReportStore
import com.dalsatro.app.crash.CrashReportUploader
import dagger.hilt.android.lifecycle.HiltViewModel
import app.feedback.ui.BugCategory
import app.feedback.ui.HelpFeedbackUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.premium.PremiumManager
import app.retention.RetentionStateStore
import app.retention.StoreTimestampEffect
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import javax.inject.Inject

/**
 * ViewModel for the Help & Feedback screen.
 * Manages both the feedback form state and the bug report state.
 */
@HiltViewModel
class HelpFeedbackViewModel @Inject constructor(
    application: Application,
    private val apiClient: ApiClient,
    private val privacyManager: PrivacyManager,
    private val crashReportStore: CrashReportStore,
    private val crashReportUploader: CrashReportUploader,
    private val premiumManager: PremiumManager,
    private val retentionStateStore: RetentionStateStore,
    private val eventPoster: Telemetry,
) : AndroidViewModel(application) {

    /**
     * The initial state is positional, so the order must match HelpFeedbackUiState's constructor;
     * loadState in init then fills in the version, tier, crash and diagnostics fields.
     */
    private val _uiState = MutableStateFlow(
        HelpFeedbackUiState(
            "", 0, "FREE", 0, 0, false, false, false, BugCategory.OTHER, "",
            false, false, null, "", "", false, false, "", false, null,
        )
    )
    val uiState: StateFlow<HelpFeedbackUiState> = _uiState.asStateFlow()

    /**
     * A buffer of one lets a single emission go through without suspending while a collector is
     * busy.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    init {
        loadState()
    }

    private fun loadState() {
        // The store is read before update because the update lambda can run more than once under
        // contention.
        val reportCount = crashReportStore.reportCount()
        val reportSize = crashReportStore.totalSizeBytes()
        _uiState.update {
            it.copy(
                appVersion = "1.3.0-acme (12)",
                apiLevel = Build.VERSION.SDK_INT,
                tier = premiumManager.getTier().name,
                crashReportCount = reportCount,
                crashReportSizeKb = (reportSize / 1024).toInt(),
                isDiagnosticsEnabled = privacyManager.getConsentLevel().ordinal <= 1,
                includeDiagnostics = privacyManager.getConsentLevel().ordinal <= 1,
            )
        }
    }

    fun setFeedbackSentiment(sentiment: String) {
        _uiState.update { it.copy(feedbackSentiment = sentiment) }
    }

    fun setFeedbackMessage(message: String) {
        _uiState.update { it.copy(feedbackMessage = message) }
    }

    // Not on the day of a review prompt, and at most once every 21 days.
    suspend fun shouldShowTrustpilotCta(): Boolean {
        // The window is 1,814,400,000 ms. A stored value of 0 skips the check, so a CTA last shown
        // 10 days ago blocks it and one shown 22 days ago allows it.
        if (retentionStateStore.isReviewPromptShownOnSameDay(System.currentTimeMillis())) return false
        val lastCta = retentionStateStore.getFeedbackTrustpilotCtaLastShownMs()
        if (lastCta > 0L && System.currentTimeMillis() - lastCta < 21L * 24L * 3600L * 1000L) return false
        return true
    }

    /**
     * Clears the confirmation and hides the CTA together, so the CTA can't stay visible after its
     * confirmation is gone.
     */
    fun dismissFeedbackConfirmation() {
        _uiState.update {
            it.copy(
                feedbackSubmitted = false,
                feedbackSubmittedSentiment = "",
                showTrustpilotCta = false,
            )
        }
    }

    fun dismissTrustpilotCta() {
        _uiState.update { it.copy(showTrustpilotCta = false) }
    }

    /**
     * The state is captured once here, so edits made while the request runs are not sent; a blank
     * sentiment makes this a no-op.
     */
    fun submitFeedback() {
        val state = _uiState.value
        if (state.feedbackSentiment.isBlank()) return

        viewModelScope.launch(Dispatchers.IO) {
            // Sets the submitting flag so the UI can show progress while the request is in flight.
            _uiState.value = state.copy(isFeedbackSubmitting = true)

            val result = apiClient.submitFeedback(
                sentiment = state.feedbackSentiment,
                message = state.feedbackMessage,
                tier = state.tier,
                daysSinceInstall = computeDaysSinceInstall(),
            )

            if (result is SuccessResult) {
                // Starts from the current value, clears the form, and keeps the sent sentiment in
                // feedbackSubmittedSentiment for the confirmation view.
                _uiState.value = _uiState.value.copy(
                    isFeedbackSubmitting = false,
                    feedbackSentiment = "",
                    feedbackMessage = "",
                    feedbackSubmitted = true,
                    feedbackSubmittedSentiment = state.feedbackSentiment,
                    feedbackSubmitError = null,
                )

                eventPoster.trackEvent(
                    eventType = "feedback_submitted",
                    metadata = mapOf("sentiment" to state.feedbackSentiment, "message_length" to state.feedbackMessage.length.toString()),
                )

                // The CTA check runs only on this success path, after the confirmation state is
                // already set.
                val canPrompt = shouldShowTrustpilotCta()
                // Checked only after a successful send. The CTA is never shown for "thumbs_down"
                // sentiment, even when the timing allows it.
                if (canPrompt && state.feedbackSentiment != "thumbs_down") {
                    // Passes the current time to StoreTimestampEffect inside a DataStore edit, and
                    // this finishes before the CTA is shown.
                    retentionStateStore.dataStore.edit(StoreTimestampEffect(System.currentTimeMillis(), null) as suspend (MutablePreferences) -> Unit)
                    _uiState.value = _uiState.value.copy(showTrustpilotCta = true)
                }
            } else {
                // Any result other than SuccessResult lands here; an ErrorResult's message is
                // used, with the fixed text as fallback when it is null or the result is another
                // type.
                _uiState.value = _uiState.value.copy(
                    isFeedbackSubmitting = false,
                    feedbackSubmitError = (result as? ErrorResult)?.message
                        ?: "Failed to submit feedback. Please try again.",
                )
            }
        }
    }

    // === Bug Report ===

    fun selectBugCategory(category: BugCategory) {
        _uiState.update { it.copy(bugCategory = category) }
    }

    fun updateBugDescription(description: String) {
        _uiState.update { it.copy(bugDescription = description) }
    }

    fun toggleIncludeDiagnostics(include: Boolean) {
        _uiState.update { it.copy(includeDiagnostics = include) }
    }

    /**
     * The remaining count is read only after the upload returns, so it reflects the reports the
     * uploader left in the store.
     */
    fun sendCrashReportsNow() {
        viewModelScope.launch(Dispatchers.IO) {
            crashReportUploader.uploadPendingReports()
            val remaining = crashReportStore.reportCount()
            _uiState.value = _uiState.value.copy(
                bugMessage = "Processed crash reports ($remaining remaining)",
                isSubmitted = false,
            )
        }
    }

    /**
     * Runs on the caller's thread, and the counters are set to zero without reading the store
     * again.
     */
    fun deleteAllCrashReports() {
        crashReportStore.deleteAll()
        _uiState.update {
            it.copy(
                crashReportCount = 0,
                crashReportSizeKb = 0,
            )
        }
    }

    /**
     * For 7 stored reports this writes crash_count 7 and the names of the first 5, in getReports
     * order and comma-joined; recent_crashes is left out when there are none.
     */
    fun buildDiagnosticsBlob(): String {
        val json = JSONObject()
        val crashFiles = crashReportStore.getReports()
        json.put("crash_count", crashFiles.size)
        if (crashFiles.isNotEmpty()) {
            val crashNames = crashFiles.take(5).map { it.name }
            json.put("recent_crashes", crashNames.joinToString(","))
        }
        json.put("app_version", "1.3.0-acme")
        json.put("build_type", "release")
        json.put("api_level", Build.VERSION.SDK_INT)
        json.put("device", Build.MANUFACTURER + " " + Build.MODEL)
        return json.toString()
    }

    /**
     * Returns without effect when the description is blank; as with feedback, the state snapshot
     * is taken before launching.
     */
    fun submitBugReport() {
        val state = _uiState.value
        if (state.bugDescription.isBlank()) return

        viewModelScope.launch(Dispatchers.IO) {
            _uiState.value = state.copy(isSubmitting = true, isSubmitted = false, submitError = null)

            // Null when the user turned diagnostics off, so no diagnostics extra is added below.
            val diagnostics = if (state.includeDiagnostics) buildDiagnosticsBlob() else null

            // The message/rfc822 type narrows the chooser to email-capable apps, and the
            // screenshot string is turned into a Uri for EXTRA_STREAM.
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@acme.example"))
                putExtra(Intent.EXTRA_SUBJECT, "Bug Report: ${state.bugCategory.name}")
                putExtra(Intent.EXTRA_TEXT, state.bugDescription)
                if (state.includeDiagnostics && diagnostics != null) {
                    putExtra("diagnostics", diagnostics)
                }
                state.bugScreenshotUri?.let { putExtra(Intent.EXTRA_STREAM, it.toUri()) }
            }

            try {
                // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; if no app
                // handles it, the exception is swallowed and tracking and the submitted state
                // still follow.
                getApplication<Application>().startActivity(
                    Intent.createChooser(emailIntent, "Send Bug Report").apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            } catch (_: android.content.ActivityNotFoundException) { }

            eventPoster.trackEvent(
                eventType = "bug_report_submitted",
                metadata = mapOf(
                    "category" to state.bugCategory.name,
                    "description_length" to state.bugDescription.length.toString(),
                    "has_screenshot" to (state.bugScreenshotUri != null).toString(),
                    "has_diagnostics" to state.includeDiagnostics.toString(),
                ),
            )

            // The reset sets diagnostics to false rather than back to the consent-based default,
            // and returns the category to OTHER.
            _uiState.value = _uiState.value.copy(
                isSubmitting = false,
                isSubmitted = true,
                bugDescription = "",
                bugCategory = BugCategory.OTHER,
                bugScreenshotUri = null,
                includeDiagnostics = false,
                bugMessage = "Your bug report has been submitted. Thank you for helping us improve Acme.",
            )
        }
    }

    /**
     * Only clears the flag; bugMessage keeps its last text.
     */
    fun dismissSubmitConfirmation() {
        _uiState.update { it.copy(isSubmitted = false) }
    }

    /**
     * Integer division counts whole days, so 36 hours since install gives 1; any failure returns
     * 0, which is the same value as the install day.
     */
    fun computeDaysSinceInstall(): Int {
        return try {
            val app = getApplication<Application>()
            val info = app.packageManager.getPackageInfo(app.packageName, 0)
            val diffMs = System.currentTimeMillis() - info.firstInstallTime
            (diffMs / (1000L * 60 * 60 * 24)).toInt()
        } catch (_: Exception) { 0 }
    }

}
