/*
 * Waits up to 30 seconds for the player to report ready, then stops it and starts the playback
 * service with the app context. A failure in either phase sets the UI state to ERROR with a
 * message, and a failed wait skips the stop entirely.
 */
package app.journey.ui

import app.common.AppStrings
import app.recording.AudioPlayer
import app.ui.model.PlaybackStatus
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class PlaybackStopJob(private val viewModel: DynamicPlayerViewModel) {
    suspend fun run() {
        try {
            withTimeout(30_000) {
                PlayerReadyWaiter(viewModel).run()
            }
        } catch (e: TimeoutCancellationException) {
            setErrorState(AppStrings.untestedMessage)
            return
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            setErrorState(e.message ?: AppStrings.unknownErrorMessage)
            return
        }

        try {
            (viewModel.player as AudioPlayer).stop()
            DalsatroPlaybackService.start(viewModel.appContext)
        } catch (e: TimeoutCancellationException) {
            setErrorState(AppStrings.untestedMessage)
        } catch (e: Exception) {
            setErrorState(e.message ?: AppStrings.unknownErrorMessage)
        }
    }

    private fun setErrorState(message: String) {
        // The state is copied so that fields other than status and message keep their current
        // values.
        viewModel._uiState.value =
            viewModel._uiState.value.copy(
                playbackState = PlaybackStatus.ERROR,
                message = message
            )
    }
}
