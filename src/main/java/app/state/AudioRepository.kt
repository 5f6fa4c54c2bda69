package app.state

import app.audio.playback.AudioEngine
import app.audioservice.AudioServiceOrchestrator

/**
 * The audio engine as AppStateManager and AudioEngineBindingCollector reach it: the orchestrator's
 * engine once its service is bound, null before (the manager then skips the effect or reports
 * that the service is still binding). The DI layer builds it from the orchestrator (binding 104).
 */
class AudioRepository(private val orchestrator: AudioServiceOrchestrator) {
    val engine: AudioEngine? get() = orchestrator.audioEngine
}
