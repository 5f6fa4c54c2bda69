package app.progress.ui

import app.progress.JourneyHistoryItem

/*
 * JourneyHistoryUiState groups the state used across the journey history screen
 * UI sub-components so it can be passed as a single argument.
 */
data class JourneyHistoryUiState(
    val isLoading: Boolean = false,
    val items: List<JourneyHistoryItem> = emptyList(),
    val errorMessage: String? = null,
    val completionFilter: app.progress.ui.CompletionFilter = CompletionFilter.ALL,
    val themeFilter: String? = null,
    val availableThemes: List<String> = emptyList(),
    val pendingDeleteSessionId: String? = null,
    val defaultReplaySessionId: String? = null,
    val cacheSizeMb: Float = 0f,
    val showSaveFavouritePrompt: JourneyHistoryItem? = null
)
