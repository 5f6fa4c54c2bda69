package app.ui.model

/** One stat pill on the Hub (JourneyHomeUiState.statPills). */
class JourneyStatPillUiModel
