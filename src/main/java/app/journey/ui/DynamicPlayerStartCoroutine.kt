/*
 * Loads a profile, stores it on the view model, starts the playback service, then has the
 * streaming player assemble the journey for that profile.
 */
package app.journey.ui

import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import app.journey3.JourneyConfig
import app.ui.model.PlaybackStatus

public class DynamicPlayerStartCoroutine(
    private val viewModel: DynamicPlayerViewModel,
    private val journey: JourneyConfig
) {

    public suspend fun run(): Unit {
        try {
            val profile = viewModel.userRepository.loadProfile("local")
            // A missing profile ends the call silently, so nothing starts and the UI state is
            // unchanged.
            if (profile == null) {
                return
            }

            viewModel.currentProfile = profile

            DalsatroPlaybackService.startPlaybackSafely(viewModel.appContext)

            viewModel.streamingPlayer.assembleJourney2(journey, profile)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: kotlin.Exception) {
            // Any other failure sets the ERROR state, with fallback text when the exception has no
            // message.
            viewModel._uiState.value = viewModel._uiState.value.copy(
                playbackState = PlaybackStatus.ERROR,
                errorMessage = e.message ?: "Failed to start journey"
            )
        }
    }
}
