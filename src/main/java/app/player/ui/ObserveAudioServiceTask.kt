/*
 * Copies every emitted audio service state into the view model, suspending until the flow ends or
 * is cancelled.
 */
package app.player.ui

import com.dalsatro.app.player.PlayerViewModel

suspend fun observeAudioServiceTask(viewModel: PlayerViewModel) {
    viewModel.audioServiceOrchestrator.serviceState
        .collect {
            val state = it
            viewModel._audioServiceState.value = state
        }
}
