package app.ui2

import com.dalsatro.app.VoiceMessagePlayerActivity

/** Collects the activity view model's UI state on the STARTED coroutine lane. */
class VoiceMessageStateCollector(
    private val activity: VoiceMessagePlayerActivity
) {
    suspend fun run() {
        // Suspends until uiState completes or the enclosing coroutine is cancelled.
        activity.viewModel.uiState.collect(VoiceMessagePlayerObserver(activity, 1))
    }
}
