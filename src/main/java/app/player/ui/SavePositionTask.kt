/*
 * Moves playback to a position by updating state, seeking the audio engine when one is set, then
 * saving the position.
 */
package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel

suspend fun savePositionTask(viewModel: UnifiedPlaybackViewModel, position: Long) {
    viewModel._currentPosition.value = position
    viewModel.audioServiceOrchestrator.audioEngine?.seekTo(position)
    viewModel.saveCurrentPosition()
}
