package com.dalsatro.app.journey.ui.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.dashboard.HomeViewModel
import app.ui.model.JourneyCategoryUiModel
import app.ui.model.JourneyHomeUiState
import app.ui.model.TapEvent
import app.ui.model.UiEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel that hosts the home state manager ([HomeViewModel]) and starts its collectors in [viewModelScope].
 */
@HiltViewModel
class JourneyHomeViewModel
    @Inject
    constructor(
        private val stateManager: HomeViewModel,
    ) : ViewModel() {
        // These flows come straight from the state manager. The view model holds no state of its
        // own.
        val uiState: StateFlow<JourneyHomeUiState> = stateManager.uiState
        val events: SharedFlow<UiEvent> = stateManager.events

        init {
            val scope = viewModelScope
            // Loading is turned off up front. Each section fills in as its own collector emits.
            stateManager.mutableUiState.update { it.copy(isLoading = false) }
            // Each collector gets its own coroutine, so a long-running or never-ending one does
            // not hold up the others. All of them are cancelled when the view model is cleared.
            // The stats and streak, and the retention gate (allowance, cooldown, abort budget).
            stateManager.refreshGamification(scope)
            stateManager.refreshHomeData(scope)

            // Fixed set of journey categories shown on Home.
            val categories =
                listOf(
                    JourneyCategoryUiModel("abundance", "Abundance", "💰", "#FFD700"),
                    JourneyCategoryUiModel("health", "Health", "💚", "#4CAF50"),
                    JourneyCategoryUiModel("creativity", "Creativity", "🎨", "#E040FB"),
                    JourneyCategoryUiModel("confidence", "Confidence", "🦁", "#FF9800"),
                    JourneyCategoryUiModel("sleep", "Sleep", "🌙", "#7C4DFF"),
                    JourneyCategoryUiModel("focus", "Focus", "🎯", "#00BCD4"),
                    JourneyCategoryUiModel("relationships", "Relationships", "💕", "#E91E63"),
                    JourneyCategoryUiModel("gratitude", "Gratitude", "🙏", "#8BC34A"),
                )
            // The categories are set once per view model and never re-read.
            stateManager.mutableUiState.update { it.copy(categories = categories) }

            // The watcher is given the scope so it can launch further work that is bound to the
            // view model.
            stateManager.startSessionWatcher(scope)
        }

        // Actions run in viewModelScope, so they outlive the fragment's view and are cancelled
        // only when the view model is cleared.
        fun onAction(action: TapEvent) {
            stateManager.onAction(action, viewModelScope)
        }
    }
