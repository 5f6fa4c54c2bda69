package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * Observes the audio engine state.
 */
internal suspend fun observeAudioEngine(viewModel: UnifiedPlaybackViewModel) {
    // Delegates entirely to the view model; nothing is caught or handled here.
    viewModel.observeAudioEngineState()
}
