/*
 * Passes each preferences-flow emission to a UnifiedPlaybackCollector and suspends until the flow
 * completes or the caller is cancelled.
 */
package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * Collects playback preferences from the repository.
 */
internal suspend fun collectPlaybackPreferences(viewModel: UnifiedPlaybackViewModel) {
    viewModel.playbackPreferencesRepository.preferencesFlow.collect(UnifiedPlaybackCollector(viewModel, 0))
}
