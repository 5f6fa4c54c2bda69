/*
 * Moves the view model's UI state to ERROR for a non-null playback error, forwarding only the
 * first failure to a reporter and ignoring errors during FINISHING.
 */
package app.journey.ui

import android.util.Log
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import app.ui.model.PlaybackStatus

class PlaybackErrorReporter(private val viewModel: DynamicPlayerViewModel) {
    suspend fun report(errorMessage: String?) {
        if (errorMessage == null) return
        if (viewModel._uiState.value.playbackState == PlaybackStatus.FINISHING) {
            Log.w("DynamicPlayerVM", "OB-01: Suppressing error during FINISHING state: $errorMessage")
            return
        }
        // Only the call that flips the flag from false to true reports; runCatching drops reporter
        // exceptions so the state update below still runs.
        if (viewModel.playbackFailureEmitted.compareAndSet(false, true)) {
            runCatching {
                viewModel.playbackFailureReporter.reportPlaybackFailure(errorMessage, "DYNAMIC")
            }
        }
        viewModel._uiState.value = viewModel._uiState.value.copy(
            playbackState = PlaybackStatus.ERROR,
            errorMessage = errorMessage
        )
    }
}
