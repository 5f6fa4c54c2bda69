/*
 * Loads the user's recording count, stores it in UI state together with the auto-play setting,
 * then requests all voice previews. For two input sources it also auto-plays the challenge
 * preview.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

@Suppress("TooGenericExceptionCaught")
class RefreshUserStateTask(private val viewModel: SinewaveRecordingViewModel, private val userId: String, private val autoPlay: Boolean?) {
    suspend fun run() {
        try {
            val recordingCount = viewModel.userRepository.countRecordingsForAffirmation("local", userId)
            val current = viewModel._uiState.value
            // Without an explicit choice, auto-play is on once the user has recordings
            val autoPlayEnabled = autoPlay ?: (recordingCount > 0)
            viewModel._uiState.value = current.copy(
                autoPlayEnabled = autoPlayEnabled,
                existingRecordingCount = recordingCount
            )
            // The state write above has already happened, so an exception from here on keeps the
            // new count.
            viewModel.loadAllVoicePreviews(userId)
            // Only these two exact source strings trigger auto-play, and only after the previews
            // are requested.
            if (viewModel.inputSource == "challenge_notification" || viewModel.inputSource == "recording_nudge") {
                viewModel.autoPlayChallengePreview()
            }
        } catch (e: Exception) {
            // Failures leave the state unchanged
        }
    }
}
