package app.ui.model

/** What the session summary's own controls report to SessionSummaryViewModel.onAction. */
sealed interface SessionSummaryEvent : AffirmationAction {
    /** Show or hide the summary's details (SummaryDetailsToggle). */
    data object ToggleDetails : SessionSummaryEvent
}
