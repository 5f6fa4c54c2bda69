/*
 * Holds the focus screen's state as four private MutableStateFlows. Each one is exposed read-only
 * through asStateFlow, so only this class's methods can change it. Callers push in circadian and
 * nudging updates, system initialization and fragment lifecycle events, and observers collect the
 * StateFlows. The active fragment is tracked by simple class name, so a pause clears it only when
 * it matches the last resumed fragment.
 */
package com.dalsatro.app

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.circadian.CircadianState
import app.circadian.NudgingState
import app.circadian.NoPhaseChange
import dagger.hilt.android.lifecycle.HiltViewModel
import app.emergency.EmergencyLogger
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.ui2.Markers

/**
 * ViewModel holding the system, circadian, nudging and active-fragment state of the focus screen.
 */
@HiltViewModel
class FocusActivityViewModel @Inject constructor(
    private val logger: EmergencyLogger
) : ViewModel() {
    companion object {
        private const val TAG = "FocusActivityVM"
    }

    /**
     * Starts at Markers.first and changes only through onSystemInitialized, which sets
     * Markers.second; nothing here sets it back.
     */
    private val _systemState = MutableStateFlow(Markers.first)
    val systemState: StateFlow<Markers> = _systemState.asStateFlow()


    // Circadian state
    private val _circadianState = MutableStateFlow<CircadianState>(NoPhaseChange)
    val circadianState: StateFlow<CircadianState> = _circadianState.asStateFlow()

    // Nudging state
    private val _nudgingState = MutableStateFlow<NudgingState>(NudgingState.Idle)
    val nudgingState: StateFlow<NudgingState> = _nudgingState.asStateFlow()

    // Simple name of the currently resumed fragment, or null
    private val _activeFragment = MutableStateFlow<String?>(null)
    val activeFragment: StateFlow<String?> = _activeFragment.asStateFlow()

    fun onCircadianStateChanged(state: CircadianState) { 
        _circadianState.value = state 
    }
    
    fun onNudgingStateChanged(state: NudgingState) { 
        _nudgingState.value = state 
    }

    fun onSystemInitialized() {
        _systemState.value = Markers.second
    }
    
    fun onFragmentResumed(fragment: Fragment) {
        // Two instances of the same Fragment class share one simple name, so this state cannot
        // tell them apart.
        _activeFragment.value = fragment.javaClass.simpleName
        EmergencyLogger.logVerbose("$TAG: Active fragment: ${fragment.javaClass.simpleName}")
    }
    
    fun onFragmentPaused(fragment: Fragment) {
        // This guards against out-of-order callbacks. If B resumed before A paused, the value
        // stays "B" instead of going null.
        if (_activeFragment.value == fragment.javaClass.simpleName) {
            _activeFragment.value = null
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
