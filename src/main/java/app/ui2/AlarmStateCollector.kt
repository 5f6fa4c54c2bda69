package app.ui2

import com.dalsatro.app.AlarmActivity

/** Collects the activity view model's UI state. */
class AlarmStateCollector(
    private val activity: AlarmActivity
) {
    suspend fun run() {
        // Suspends until uiState completes or the enclosing coroutine is cancelled.
        activity.viewModel.uiState.collect(AlarmStateEmitter(activity, 1))
    }
}
