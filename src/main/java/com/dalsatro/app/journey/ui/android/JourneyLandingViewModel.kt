/*
 * Wraps the shared JourneyViewModel for the Android lifecycle: it re-exposes the manager's state
 * and event flows, takes the journey id from saved state, and on creation launches the journey and
 * agreement loads in viewModelScope. Screen actions either launch jobs on the manager, change its
 * state store, or emit one-off events that the fragment turns into navigation or a paywall. Work
 * launched here is cancelled when the view model is cleared.
 */
package com.dalsatro.app.journey.ui.android

import app.telemetry.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dashboard.LoadJourneyAgreement
import app.dashboard.LoadJourneyJob
import app.dashboard.SaveAgreementJob
import app.ui.model.AgreementState
import app.ui.model.CountdownState
import app.ui.model.JourneyLandingAction
import app.ui.model.JourneyLandingAction.BackClicked
import app.ui.model.JourneyLandingAction.Retry
import app.ui.model.JourneyLandingAction.SetWaiverAccepted
import app.ui.model.JourneyLandingAction.StartClicked
import app.ui.model.JourneyLandingAction.UpgradeClicked
import app.ui.model.NavigateToPlayer
import app.ui.model.ShowPaywallEvent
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
    
    /**
     * These are the manager's own flows, not copies, so the fragment observes whatever the jobs
     * and actions below write.
     */
    val uiState = stateManager.stateFlow
    val events = stateManager.eventFlow
    
    // Extract journey ID from navigation arguments
    private val journeyId: String = savedStateHandle.get<String>("journey_id") ?: ""
    
    /**
     * A missing argument yields an empty id, which skips both loads.
     */
    init {
        // Initialize only when a journey ID was provided
        if(journeyId.isNotEmpty()) {
            val scope = viewModelScope
            // The jobs are built from the manager alone, so the id is set on it before they
            // launch.
            stateManager.journeyId = journeyId

            // Separate launches run the two loads concurrently; viewModelScope uses a supervisor
            // job, so one failing does not cancel the other.
            scope.launch {
                LoadJourneyJob(stateManager)()
            }
            scope.launch {
                LoadJourneyAgreement(stateManager)()
            }
        }
    }

    fun onAction(action: JourneyLandingAction) {
        val scope = viewModelScope
        // Retry reloads only the journey, not the agreement; BackClicked emits CountdownState,
        // which the fragment handles by popping the back stack.
        when (action) {
            is Retry -> scope.launch {
                LoadJourneyJob(stateManager)()
            }
            is StartClicked -> {
                // isLocked is read from the state at the moment of the click.
                val state = stateManager.stateStore.value
                if (state.isLocked) {
                    // tryEmit does not suspend, and its boolean result is ignored here.
                    stateManager.events.tryEmit(ShowPaywallEvent())
                } else {
                    // If no id argument was given, this carries the empty string.
                    stateManager.events.tryEmit(NavigateToPlayer(journeyId))
                }
            }
            is SetWaiverAccepted -> {
                // The state is changed before the save launches, so the screen shows the choice at
                // once and the save job runs after the store already holds it.
                stateManager.stateStore.update { it.copy(agreementState = AgreementState.Required(action.accepted)) }
                scope.launch { SaveAgreementJob(stateManager)() }
            }
            is UpgradeClicked -> stateManager.events.tryEmit(ShowPaywallEvent())
            is BackClicked -> stateManager.events.tryEmit(CountdownState)
        }
    }

    companion object {
        /**
         * Equals the literal read in the initializer and the key both fragments put in their
         * navigation bundles.
         */
        const val ARG_JOURNEY_ID = "journey_id"
    }
}
