/*
 * Plays one playlist at a time through a single MediaPlayer and mirrors every change into an
 * AudioState flow. load replaces the state and calls playIndex, which builds, prepares and starts
 * a new player for one track. The completion listener feeds onTrackCompleted, which picks the next
 * index or ends playback. The transport methods act on the current player and update the same
 * state. While a track plays, a coroutine samples its position every 250 ms; releasePlayer cancels
 * that coroutine and detaches the completion listener before each new player, so a released player
 * never advances the playlist.
 */
package app.audio.playback

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Audio Engine - plays the tracks of one request through a MediaPlayer and publishes its state.
 * AudioEngineService holds the instance; the orchestrator loads requests and drives playback.
 */
class AudioEngine(private val context: Context) {
    /**
     * Every change goes through this one flow; state is its read-only view.
     */
    @JvmField val stateFlow = MutableStateFlow(AudioState())
    val state: StateFlow<AudioState> = stateFlow.asStateFlow()

    /**
     * Non-null only between a successful playIndex and the next releasePlayer; pause, resume,
     * seekTo and setPlaybackSpeed do nothing while it is null.
     */
    var player: MediaPlayer? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var progressJob: Job? = null

    /**
     * Replaces the playlist and starts the track at startIndex. Returns false when the tracks
     * are empty, the index is out of range or the track cannot be prepared.
     */
    fun load(
        tracks: List<AudioTrack>,
        mode: PlaybackMode,
        owner: String?,
        startIndex: Int,
        loopEnabled: Boolean,
        volumeScale: Float,
    ): Boolean {
        // An empty list has no indices, so it always fails here; the check runs before
        // releasePlayer, so a rejected load leaves the current playback running.
        if (startIndex !in tracks.indices) {
            Log.e("AudioEngine", "load: no track at $startIndex of ${tracks.size}")
            return false
        }
        releasePlayer()
        // The whole state is replaced, clearing the previous track, progress and error; only the
        // audio focus state carries over.
        stateFlow.value = AudioState(
            playlist = tracks,
            mode = mode,
            owner = owner,
            loopEnabled = loopEnabled,
            volumeScale = volumeScale,
            audioFocusState = stateFlow.value.audioFocusState,
        )
        return playIndex(startIndex)
    }

    private fun playIndex(index: Int): Boolean {
        val current = stateFlow.value
        val track = current.playlist[index]
        // Released again because skipping and completion call playIndex directly, not through
        // load.
        releasePlayer()
        val mediaPlayer = MediaPlayer()
        try {
            when (val source = track.source) {
                is FileSource -> mediaPlayer.setDataSource(source.path)
                is UriSource -> mediaPlayer.setDataSource(context, source.uri)
                // The alarms name a raw sound as ResourceResult, the bundled reminders (app.audio.AudioRepository) as app.audio.ResourceId.
                is ResourceResult, is app.audio.ResourceId -> context.resources.openRawResourceFd(
                    (source as? ResourceResult)?.resourceId ?: (source as app.audio.ResourceId).resourceId).use {
                    // The offset and length pick the resource out of the package file; use closes
                    // the descriptor once the source is set.
                    mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length)
                }
                else -> throw IllegalArgumentException("Unsupported source: ${track.source}")
            }
            // A single looping track repeats inside the player itself (the alarm's continuous ONESHOT sound too).
            mediaPlayer.isLooping = current.loopEnabled && current.playlist.size == 1
            mediaPlayer.setVolume(current.volumeScale, current.volumeScale)
            // prepare blocks until the source is ready; on failure player stays null because it
            // was released above.
            mediaPlayer.prepare()
        } catch (e: Exception) {
            Log.e("AudioEngine", "Failed to load track ${track.id}", e)
            mediaPlayer.release()
            stateFlow.update { it.copy(isPlaying = false, isPaused = false, error = TrackLoadFailed(track, e)) }
            return false
        }
        mediaPlayer.setOnCompletionListener { onTrackCompleted() }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            Log.e("AudioEngine", "MediaPlayer error: what=$what, extra=$extra")
            stateFlow.update { it.copy(isPlaying = false, error = PlaybackFailed("MediaPlayer error: what=$what, extra=$extra", null)) }
            try { mp.stop() } catch (e: IllegalStateException) { Log.w("AudioEngine", "MediaPlayer could not be stopped in its error state", e) }
            true
        }
        player = mediaPlayer
        mediaPlayer.start()
        // getDuration can be negative when no duration is known, so it is clamped to 0.
        stateFlow.update {
            it.copy(
                isPlaying = true,
                isPaused = false,
                currentTrack = track,
                currentTrackIndex = index,
                progressMs = 0L,
                durationMs = mediaPlayer.duration.toLong().coerceAtLeast(0L),
                error = null,
            )
        }
        startProgressUpdates()
        return true
    }

    /** SINGLE moves on through the playlist (wrapping when looping); ONESHOT stops. */
    private fun onTrackCompleted() {
        val current = stateFlow.value
        // Example: a looping SINGLE playlist of 3 that finishes index 2 gives next = 3, which is
        // not below 3, so it wraps to playIndex(0). A looping single track never reaches here
        // because the player loops it itself.
        val next = current.currentTrackIndex + 1
        when {
            current.mode == PlaybackMode.SINGLE && next < current.playlist.size -> playIndex(next)
            current.mode == PlaybackMode.SINGLE && current.loopEnabled && current.playlist.size > 1 -> playIndex(0)
            else -> {
                stopProgressUpdates()
                // progressMs is set to the duration so a progress bar ends full.
                stateFlow.update { it.copy(isPlaying = false, isPaused = false, progressMs = it.durationMs) }
            }
        }
    }

    /** The media session's play command: resumes a paused track, else starts the track at [index]. */
    fun play(index: Int) {
        val current = stateFlow.value
        // A paused track resumes whatever index is passed.
        if (current.isPaused) resume() else if (index in current.playlist.indices) playIndex(index)
    }

    /** The media session's next and previous commands; nothing past either end of the playlist. */
    fun skipToNext() {
        val next = stateFlow.value.currentTrackIndex + 1
        if (next < stateFlow.value.playlist.size) playIndex(next)
    }

    fun skipToPrevious() {
        val previous = stateFlow.value.currentTrackIndex - 1
        if (previous >= 0 && previous < stateFlow.value.playlist.size) playIndex(previous)
    }

    fun pause() {
        val mediaPlayer = player ?: return
        if (!stateFlow.value.isPlaying) return
        mediaPlayer.pause()
        stopProgressUpdates()
        // The paused position is kept so the state still shows it after the progress updates stop.
        stateFlow.update { it.copy(isPlaying = false, isPaused = true, progressMs = mediaPlayer.currentPosition.toLong()) }
    }

    fun resume() {
        val mediaPlayer = player ?: return
        if (!stateFlow.value.isPaused) return
        mediaPlayer.start()
        stateFlow.update { it.copy(isPlaying = true, isPaused = false) }
        startProgressUpdates()
    }

    fun stop() {
        releasePlayer()
        // The player is released, so a later resume does nothing; currentTrack and the playlist
        // remain in the state.
        stateFlow.update { it.copy(isPlaying = false, isPaused = false, progressMs = 0L) }
    }

    fun seekTo(positionMs: Long) {
        val mediaPlayer = player ?: return
        mediaPlayer.seekTo(positionMs.toInt())
        // The state records the requested position, not where the player actually lands.
        stateFlow.update { it.copy(progressMs = positionMs) }
    }

    fun setPlaybackSpeed(speed: Float) {
        val mediaPlayer = player ?: return
        // The speed is not stored in the state, and each new track's player starts at its default
        // speed.
        mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(speed)
    }

    fun setVolume(volumeScale: Float) {
        player?.setVolume(volumeScale, volumeScale)
        // The stored volume is what playIndex applies to the next player.
        stateFlow.update { it.copy(volumeScale = volumeScale) }
    }

    private fun startProgressUpdates() {
        stopProgressUpdates()
        progressJob = scope.launch {
            while (isActive) {
                // The loop ends once the player is released.
                val mediaPlayer = player ?: break
                stateFlow.update { it.copy(progressMs = mediaPlayer.currentPosition.toLong()) }
                delay(PROGRESS_INTERVAL_MS)
            }
        }
    }

    private fun stopProgressUpdates() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun releasePlayer() {
        stopProgressUpdates()
        player?.let {
            // Detached first so the released player cannot call onTrackCompleted.
            it.setOnCompletionListener(null)
            it.release()
        }
        player = null
    }

    companion object {
        private const val PROGRESS_INTERVAL_MS = 250L
    }
}
