package app.debug

/** The anti-narrowing mode the dev menu shows (DevMenuUiState.antiNarrowingMode); OFF until one is picked. */
enum class FeedbackCategory {
    OFF,
    ON
}
