package app.progress.ui

import app.progress.JourneyHistoryItem

/*
 * JourneyHistoryUiState groups the state used across the journey history screen
 * UI sub-components so it can be passed as a single argument.
 */
data class JourneyHistoryUiState(
    val isLoading: Boolean,
    val items: List<JourneyHistoryItem>,
    val errorMessage: String?,
    val completionFilter: app.progress.ui.CompletionFilter,
    val themeFilter: String?,
    val availableThemes: List<String>,
    val pendingDeleteSessionId: String?,
    val defaultReplaySessionId: String?,
    val cacheSizeMb: Float,
    val showSaveFavouritePrompt: JourneyHistoryItem?
)
