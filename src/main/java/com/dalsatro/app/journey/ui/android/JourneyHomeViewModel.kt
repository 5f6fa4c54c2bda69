package com.dalsatro.app.journey.ui.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import journeystate.JourneyHomeStateManager
import journeyui.DeleteAction
import app.ui.model.JourneyCategoryUiModel
import app.ui.model.JourneyHomeUiState
import app.ui.model.UiEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel that hosts [JourneyHomeStateManager] and starts its collectors in [viewModelScope].
 */
@HiltViewModel
class JourneyHomeViewModel
    @Inject
    constructor(
        private val stateManager: JourneyHomeStateManager,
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
            scope.launch { stateManager.loadJourneys() }
            scope.launch { stateManager.observeActiveJourney() }
            scope.launch { stateManager.observeStreak() }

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

            // The empty catch swallows upstream errors. After an error, favorites stop updating
            // but the scope keeps running.
            stateManager.favoriteRepository.observeAll()
                .onEach { stateManager.onFavoritesChanged(it) }
                .catch { }
                .launchIn(scope)

            scope.launch { stateManager.observePremiumStatus() }
            scope.launch { stateManager.observeGiftOffer() }
            scope.launch { stateManager.observeReferralStatus() }
            // This one takes the scope and starts its own coroutines, unlike the suspend observers
            // launched around it.
            stateManager.startCooldownTimer(scope)
            scope.launch { stateManager.observeChallenges() }
            scope.launch { stateManager.observeRecentSessions() }
            scope.launch { stateManager.observeDailyGoal() }
            scope.launch { stateManager.observeRecordings() }
            scope.launch { stateManager.observeAbortBudget() }
            stateManager.observeQuickPlay(scope)
            stateManager.observeRatingPrompt(scope)
            scope.launch { stateManager.observeSoundscapes() }
            scope.launch { stateManager.observeReplays() }
            scope.launch { stateManager.observeSubscription() }
            scope.launch { stateManager.refreshRecommendations(true) }

            val installRepository = stateManager.installRepository
            installRepository.dao.observeAllInstalls()
                .map { installRepository.toInstalledPacks(it) }
                .onEach { stateManager.onInstallsChanged(it) }
                .catch { }
                .launchIn(scope)

            // There is no catch here, so an exception from changes is not swallowed at this point.
            stateManager.playbackTracker.changes
                .onEach { stateManager.onPlaybackChanged(it) }
                .launchIn(scope)

            // The watcher is given the scope so it can launch further work that is bound to the
            // view model.
            scope.launch { stateManager.runSessionWatcher(scope) }
        }

        // Actions run in viewModelScope, so they outlive the fragment's view and are cancelled
        // only when the view model is cleared.
        fun onAction(action: DeleteAction) {
            stateManager.onAction(action, viewModelScope)
        }
    }
