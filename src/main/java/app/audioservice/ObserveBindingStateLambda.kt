package app.audioservice

import app.audio.playback.AudioEngine

/** Observes the engine's state and rebinds the service when needed. */
class ObserveBindingStateLambda(
    private val chipStateHolder: AudioEngine,
    private val binder: AudioServiceOrchestrator,
) {
    suspend operator fun invoke() {
        chipStateHolder.stateView.stateFlow.collect { state ->
            when (state) {
                is MediaPlayState.Paused -> {
                    // Rebinds only when paused and disconnected, so no other connection state
                    // triggers a bind, and numbering restarts at attempt 1.
                    if (binder.connectionState.value == BindingConnectionState.Disconnected) {
                        binder.bindWithRetry(attemptNumber = 1)
                    }
                }
                else -> { /* active state: no rebind needed */ }
            }
        }
    }
}
