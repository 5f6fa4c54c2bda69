package audio.player

import android.util.Log
import app.audio.playback.ClipTrack
import app.audioservice.AudioServiceOrchestrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SingleClipAudioPlayer(
    val orchestrator: AudioServiceOrchestrator,
    val scope: CoroutineScope
) {
    var track: ClipTrack? = null
    /**
     * Eager sharing starts collecting at construction, so each flow's value stays current even
     * before anything subscribes.
     */
    val positionFlow = orchestrator.playbackStateView.map { it.positionMs }.stateIn(scope, SharingStarted.Eagerly, InitialPosition)
    val durationFlow = orchestrator.playbackStateView.map { it.durationMs }.stateIn(scope, SharingStarted.Eagerly, 0L)
    val bufferedFlow = orchestrator.playbackStateView.map { it.bufferedMs }.stateIn(scope, SharingStarted.Eagerly, 0L)

    fun play(): Boolean {
        if (track == null) {
            Log.w("SingleClipAudioPlayer", "play() called but no track initialized")
            return false
        }
        // Already playing counts as success and playback is not restarted.
        if (orchestrator.playbackStateView.value.isPlaying) {
            return true
        }
        if (orchestrator.playbackStateView.value.isPaused) {
            // A null audioEngine makes this call, and the one below, return false.
            return orchestrator.audioEngine?.resume() ?: false
        }
        track!!
        // Start playback from the beginning
        return orchestrator.audioEngine?.playFrom(0) ?: false
    }
}
