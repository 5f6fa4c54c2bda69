package app.affirmation.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Bottom-navigation state of the activities that host the shared bottom bar (PlayerActivity,
 * MyProgramActivity). The bar's movable group is keyed on [navState], so each resume rebuilds the
 * bar and it shows the current destination again after returning from another screen.
 */
class NavViewModel : ViewModel() {
    private val _navState = MutableStateFlow(0)
    val navState: StateFlow<Int> = _navState.asStateFlow()

    /** The hosting activity became visible again. */
    fun onActivityResumed() {
        _navState.value = _navState.value + 1
    }
}
