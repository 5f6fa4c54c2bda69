package audio.player

import android.util.Log
import app.audio.playback.AudioTrack
import app.audioservice.AudioServiceOrchestrator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SingleClipAudioPlayer(
    val orchestrator: AudioServiceOrchestrator,
    val scope: CoroutineScope
) {
    var track: AudioTrack? = null

    /**
     * Eager sharing starts collecting at construction, so each flow's value stays current even
     * before anything subscribes. The state is [AudioPlayingState] while playing, else one of
     * [TimerModeOther]: playing wins over paused, and a loaded track counts only when neither is set.
     */
    val playbackState: StateFlow<Any> = orchestrator.audioStateView.map { state ->
        when {
            state.isPlaying -> AudioPlayingState
            state.isPaused -> TimerModeOther.PAUSED
            state.currentTrack != null -> TimerModeOther.LOADED
            else -> TimerModeOther.IDLE
        }
    }.stateIn(scope, SharingStarted.Eagerly, TimerModeOther.IDLE)
    val progress: StateFlow<Long> = orchestrator.audioStateView.map { it.progressMs }.stateIn(scope, SharingStarted.Eagerly, 0L)
    val duration: StateFlow<Long> = orchestrator.audioStateView.map { it.durationMs }.stateIn(scope, SharingStarted.Eagerly, 0L)

    fun play(): Boolean {
        if (track == null) {
            Log.w("SingleClipAudioPlayer", "play() called but no track initialized")
            return false
        }
        val state = orchestrator.audioStateView.value
        // Already playing counts as success and playback is not restarted.
        if (state.isPlaying) {
            return true
        }
        // A null audioEngine makes this call, and the one below, return false.
        val engine = orchestrator.audioEngine ?: return false
        if (!state.isPaused) {
            // Start playback from the beginning
            engine.seekTo(0L)
        }
        engine.resume()
        return true
    }
}
