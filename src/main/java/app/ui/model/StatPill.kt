package app.ui.model

/** One stat pill on the Hub (JourneyHomeUiState.statPills): a value over its label. */
data class StatPill(val value: String, val label: String)
