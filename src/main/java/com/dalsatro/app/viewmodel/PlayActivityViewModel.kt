/*
 * Controls playback of one bundled track for the play screen by dispatching playback actions to
 * the shared AppStateManager under the owner id PlayActivity. playActivityState maps the playback
 * status, volume, and skip-intro and loop settings into PlayActivityUiState, collected eagerly for
 * the ViewModel's lifetime. restart depends on startPlayback having run, because its start offset
 * comes from the skip-intro flag that startPlayback stores. Clearing the ViewModel makes the same
 * Locked dispatch as stopPlayback.
 */
package com.dalsatro.app.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.state.AppStateManager
import app.state.DisplayState
import app.state.KindSingletons
import app.state.PlayTrack
import app.state.SeekTo
import app.state.SetVolume
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.ResourceResult
import app.audio.playback.TrackMetadata
import app.audio.AudioRepository
import com.dalsatro.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.state.reminders.PlayActivityUiState

/**
 * PlayActivityViewModel with direct injection.
 */
@HiltViewModel
class PlayActivityViewModel @Inject constructor(
    application: Application,
    @ApplicationContext private val context: Context,
    private val audioRepository: AudioRepository,
    private val appStateManager: AppStateManager
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "PlayActivityViewModel"
        private const val OWNER_ID = "PlayActivity"
    }

    private val _uiState = MutableStateFlow(PlayActivityUiState())
    val uiState: StateFlow<PlayActivityUiState> = _uiState.asStateFlow()

    // Thin adapter to AppState stateFlow
    val playActivityState: StateFlow<PlayActivityUiState> = appStateManager.appState
        .map { root ->
            PlayActivityUiState(
                isPlaying = root.playback.status == KindSingletons.PLAYING,
                currentTrackIndex = 0,
                tracks = emptyList(),
                volume = root.playback.volumeScale,
                skipIntroEnabled = root.settings.skipIntroEnabled,
                isLoopEnabled = root.settings.loopEnabled
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = PlayActivityUiState()
        )

    // Runtime-only configuration state (cleared when ViewModel dies)
    private var skipIntroEnabled = false
    private var pendingPlayback: Triple<Boolean, Boolean, Float>? = null

    /**
     * Runs the same Locked dispatch as stopPlayback whenever the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopPlayback()
    }

    /**
     * Start playback with given settings.
     */
    fun startPlayback(skipIntro: Boolean, loop: Boolean, volumeScale: Float) {
        // Delegates with the arguments unchanged.
        startPlaybackWithStateManager(skipIntro, loop, volumeScale)
    }

    /**
     * Start playback using AppStateManager.
     */
    private fun startPlaybackWithStateManager(skipIntro: Boolean, loop: Boolean, volumeScale: Float) {
        // Stored before the dispatch so that restart later seeks to the same start offset the
        // track was given.
        skipIntroEnabled = skipIntro

        // Dispatch PlayTrack action with AudioTrack object
        val track = AudioTrack(
            id = "dalsatro_main",
            displayName = "Dalsatro",
            source = ResourceResult(R.raw.dalsatro_main),
            type = AudioTrackType.MUSIC,
            metadata = TrackMetadata(
                extras = mapOf(
                    "isDalsatroTrack" to "true",
                    "skipIntroMs" to (if (skipIntro) "23000" else "0"),
                    "loop" to loop.toString(),
                    "ignoreAudioFocus" to "true"
                )
            )
        )

        // Example: skipIntro true and loop false give the extras skipIntroMs 23000 and loop false,
        // while volumeScale travels on the action, not in the extras.
        appStateManager.dispatch(
            PlayTrack(
                track = track,
                owner = OWNER_ID,
                volumeScale = volumeScale
            )
        )
    }

    /**
     * Restart playback from beginning.
     */
    fun restart() {
        // Matches the skipIntroMs extra: 23000 ms if the last startPlayback had skipIntro true,
        // otherwise 0, and 0 before any startPlayback.
        val startMs = if (skipIntroEnabled) 23000L else 0L

        // Dim, seek and Loud are three separate dispatches in this order, so the seek happens
        // between the two display states.
        appStateManager.dispatch(DisplayState.Dim)

        appStateManager.dispatch(SeekTo(startMs))

        appStateManager.dispatch(DisplayState.Loud)
    }

    /**
     * Stop playback and release resources.
     */
    fun stopPlayback() {
        // Stopping dispatches the Locked display state and nothing else.
        appStateManager.dispatch(DisplayState.Locked)
    }

    /**
     * Set volume.
     */
    fun setVolume(scale: Float) {
        // The scale is passed to the reducer unchanged.
        appStateManager.dispatch(SetVolume(scale))
    }
}
