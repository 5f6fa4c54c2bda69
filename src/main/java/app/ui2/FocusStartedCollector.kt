package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.FocusActivity

class FocusStartedCollector(private val activity: FocusActivity) {
    suspend fun collect() {
        // Collects the premium manager's state while the activity is at least STARTED.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val uiState = activity.premiumManager.get().reconcileStateFlow
            uiState.collect(FocusFlowCollector(activity, 0))
        }
    }
}
