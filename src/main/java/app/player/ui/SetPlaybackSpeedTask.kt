/*
 * Applies a speed to the view model state, then stores it in app config.
 */
package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel

suspend fun setPlaybackSpeedTask(speed: Float, viewModel: UnifiedPlaybackViewModel) {
    viewModel._playbackSpeed.value = speed
    viewModel.playbackPreferencesRepository.appConfig.setPlaybackSpeed(speed)
}
