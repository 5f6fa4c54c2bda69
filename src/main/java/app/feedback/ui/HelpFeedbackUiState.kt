/*
 * Holds one immutable snapshot of the help screen, covering app and device details, crash report
 * figures, and separate draft, progress and error fields for bug reports and general feedback.
 */
package app.feedback.ui

/**
 * Only the screenshot URI and bug message default to null, and every other field must be given.
 */
data class HelpFeedbackUiState(
    val appVersion: String,
    val apiLevel: Int,
    val tier: String,
    val crashReportCount: Int,
    val crashReportSizeKb: Int,
    val isSendingCrashes: Boolean,
    val isDiagnosticsEnabled: Boolean,
    val includeDiagnostics: Boolean,
    val bugCategory: BugCategory,
    val bugDescription: String,
    val isSubmitting: Boolean,
    val isSubmitted: Boolean,
    val submitError: String?,
    val feedbackSentiment: String,
    val feedbackMessage: String,
    val isFeedbackSubmitting: Boolean,
    val feedbackSubmitted: Boolean,
    val feedbackSubmittedSentiment: String,
    val showTrustpilotCta: Boolean,
    val feedbackSubmitError: String?,
    val bugScreenshotUri: String? = null,
    val bugMessage: String? = null,
)
