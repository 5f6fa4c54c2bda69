package app.audio.engine

import android.util.Log
import app.audio.playback.AudioEngine
import app.audio.playback.AudioTrack
import app.audio.playback.PlaybackMode

/** Loading a request on the bound [AudioEngine] for the services that play through it (AlarmService). */
object AudioEngineHelpers {
    /**
     * Loads [tracks] from the first one at [volume], repeating while [continuous]; [logTag] names
     * the owner of the playback. A refused load or a thrown exception is logged and gives false.
     */
    fun loadTrack(
        engine: AudioEngine,
        tracks: List<AudioTrack>,
        mode: PlaybackMode,
        logTag: String,
        continuous: Boolean,
        volume: Float,
    ): Boolean = try {
        engine.load(tracks, mode, logTag, 0, continuous, volume).also {
            if (!it) Log.e(logTag, "AudioEngine refused ${tracks.size} track(s)")
        }
    } catch (e: Exception) {
        Log.e(logTag, "AudioEngine load failed", e)
        false
    }
}
