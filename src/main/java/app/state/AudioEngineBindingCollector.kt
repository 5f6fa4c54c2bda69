/*
 * Turns audio service binding results and engine playback states into actions dispatched on the
 * manager. A collector with any index other than 0 watches binding results: on Bound it collects
 * the engine's state flow with a new index-0 collector, which turns each playback state into
 * position updates and errors.
 */
package app.state

import android.util.Log
import app.audio.playback.AudioState
import app.audioservice.Bound
import app.audioservice.Failed
import app.audioservice.ResultState
import kotlinx.coroutines.flow.FlowCollector

internal class AudioEngineBindingCollector(
    private val manager: AppStateManager,
    private val index: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (index) {
            0 -> {
                val playbackState = value as AudioState
                manager.dispatch(UpdatePlaybackPosition(playbackState.progressMs, playbackState.durationMs))
                // Each playback state first dispatches a position update; a state carrying an
                // error also dispatches a second, error action.
                if (playbackState.error != null) {
                    manager.dispatch(PlaybackError(playbackState.error.message))
                }
            }
            else -> {
                val bindingState = value as ResultState
                if (bindingState is Bound) {
                    // Once bound, forward the engine's playback state updates
                    val audioEngine = manager.audioRepository.engine
                    // collect suspends until the engine flow completes, and nothing is collected
                    // when the engine or its state is null.
                    audioEngine?.state?.collect(AudioEngineBindingCollector(manager, 0))
                } else if (bindingState is Failed) {
                    Log.e("AppStateManager", "AudioEngine binding failed: ${bindingState.error.message}")
                    // A null error message falls back to a fixed text.
                    manager.dispatch(PlaybackError(bindingState.error.message ?: "Audio service unavailable"))
                } else {
                    Log.d("AppStateManager", "AudioEngine binding state: $bindingState")
                }
            }
        }
    }
}
