package com.dalsatro.app.journey.ui.android

import app.telemetry.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.BackClicked
import model.CountdownState
import model.IntroContent
import model.JourneyLandingAction
import model.LoadingContent
import model.ProgressContent
import model.Retry
import model.SetInfoVisible
import model.SetWaiverAccepted
import model.ShowPaywallEvent
import model.StartClicked
import model.UpgradeClicked
import app.dashboard.JourneyViewModel

/**
 * JourneyLandingViewModel - Android ViewModel around the shared [JourneyViewModel]
 * for the journey landing screen. Exposes its state and events and applies screen actions.
 */
@HiltViewModel
class JourneyLandingViewModel @Inject constructor(
    private val stateManager: JourneyViewModel,
    private val analyticsCollector: AnalyticsTracker,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    
    val uiState = stateManager.uiState
    val events = stateManager.events
    
    // Extract journey ID from navigation arguments
    private val journeyId: String = savedStateHandle.get<String>("journey_id") ?: ""
    
    init {
        // Initialize only when a journey ID was provided
        if(journeyId.isNotEmpty()) {
            val scope = viewModelScope
            // This must be set before the loads and observers below, which read
            // stateManager.journeyId.
            stateManager.journeyId = journeyId

            // Both loads and both observations run concurrently in viewModelScope and are
            // cancelled when the ViewModel is cleared.
            scope.launch {
                stateManager.loadJourney()
            }
            // The empty catch completes the flow quietly on error, so no further journey updates
            // arrive after a failure.
            stateManager.repository.observeJourney(stateManager.journeyId)
                .onEach { journey -> stateManager.onJourneyUpdated(journey) }
                .catch { }
                .launchIn(scope)
            scope.launch {
                stateManager.loadAgreement()
            }

            // As above, an error ends agreement updates silently.
            stateManager.repository.observer.observe(stateManager.journeyId)
                .onEach { agreement -> stateManager.onAgreementUpdated(agreement) }
                .catch { }
                .launchIn(scope)

            trackWaiverAgreement()
        }
    }

    // Reports changes of the waiver agreement to analytics
    private fun trackWaiverAgreement() {
        // The first value is reported too, then only actual changes, so a true, true, false
        // sequence sends two events.
        stateManager.uiState
            .map { state -> state.waiverAccepted }
            .distinctUntilChanged()
            .onEach { accepted ->
                analyticsCollector.trackWaiverAgreement(journeyId, accepted)
            }
            .launchIn(viewModelScope)
    }

    fun onAction(action: JourneyLandingAction) {
        val scope = viewModelScope
        when (action) {
            is SetInfoVisible -> stateManager.mutableState.update { state ->
                val content = when (val current = state.content) {
                    is IntroContent -> current.copy(showInfo = action.visible)
                    is ProgressContent -> current.copy(showInfo = action.visible)
                    else -> current
                }
                state.copy(content = content)
            }
            is Retry -> scope.launch {
                stateManager.refresh()
            }
            is StartClicked -> {
                // requiresPro is read from the state at the moment of the click.
                val state = stateManager.mutableState.value
                if (state.requiresPro) {
                    // tryEmit never suspends. If the event cannot be delivered without suspending,
                    // it is dropped, since the result is not checked.
                    stateManager.mutableEvents.tryEmit(ShowPaywallEvent())
                } else {
                    when (state.content) {
                        is IntroContent, is ProgressContent, is LoadingContent -> Unit
                    }
                }
            }
            is SetWaiverAccepted -> scope.launch {
                stateManager.setWaiverAccepted(action.accepted)
            }
            is UpgradeClicked -> stateManager.mutableEvents.tryEmit(ShowPaywallEvent())
            is BackClicked -> stateManager.mutableEvents.tryEmit(CountdownState)
        }
    }

    companion object {
        const val ARG_JOURNEY_ID = "journey_id"
    }
}
