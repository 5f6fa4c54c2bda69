package app.ui2

import com.dalsatro.app.NotificationSettingsActivity
import app.common.ActivityFlowCollector

/** Collects notification settings UI state on the STARTED coroutine lane. */
class NotificationSettingsStateCollector(
    private val activity: NotificationSettingsActivity
) {
    suspend fun run() {
        // Suspends until uiState completes or the enclosing coroutine is cancelled.
        activity.viewModel.uiState.collect(ActivityFlowCollector(activity, 18))
    }
}
