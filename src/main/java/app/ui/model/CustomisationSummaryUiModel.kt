package app.ui.model

/** Summary of active customisations. */
data class CustomisationSummaryUiModel(
    val durationLabel: String,
    val activeThemeCount: Int,
    val boostedThemeCount: Int,
    val recordingCount: Int,
    val hasCustomised: Boolean,
    val poolHealthLabel: String,
    val sessionCount: Int,
)
