/*
 * Backs the voice messages screen: it starts VoiceMessagesLoader when created and maps the track
 * controls to actions on the shared AppStateManager. uiState combines the local _uiState, which
 * supplies the tracks and current index, with the app-wide playback state. On every emission of
 * either flow, the playback state overwrites isPlaying, position, duration and error. Track
 * changes go out as PlayTrack tagged with OWNER_ID; seeking, stopping and play/pause use SeekTo
 * and DisplayState actions.
 */
package com.dalsatro.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.audio.AudioRepository
import app.audioservice.AudioServiceOrchestrator
import app.state.AppStateManager
import app.state.DisplayState
import app.state.KindSingletons
import app.state.PlayTrack
import app.state.SeekTo
import app.state.reminders.VoiceMessagesLoader
import app.state.reminders.VoiceMessagesUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted

@HiltViewModel
class VoiceMessagesViewModel @Inject constructor(
    application: Application,
    val audioRepository: AudioRepository,
    /** Requested from Hilt but not used directly by this ViewModel. */
    orchestrator: AudioServiceOrchestrator,
    private val appStateManager: AppStateManager,
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "VoiceMessagesViewModel"
        private const val OWNER_ID = "VoiceMessages"
    }

    /**
     * Holds the tracks and selection; any playback fields set here are replaced in uiState by the
     * app-wide values.
     */
    val _uiState = MutableStateFlow(VoiceMessagesUiState())

    // Screen state derived from the app-wide player state.
    val uiState: StateFlow<VoiceMessagesUiState> =
        combine(appStateManager.appState, _uiState) { root, local ->
                local.copy(
                    isPlaying = root.playback.status == KindSingletons.PLAYING,
                    currentPositionMs = root.playback.currentPosition.toInt(),
                    durationMs = root.playback.duration.toInt(),
                    error = root.playback.error
                )
            }
            .stateIn(viewModelScope, SharingStarted.Lazily, VoiceMessagesUiState())

    init {
        loadPlaylist()
    }

    private fun loadPlaylist() {
        viewModelScope.launch {
            // The loader receives this ViewModel and runs in viewModelScope, so it is cancelled
            // when the ViewModel is cleared.
            VoiceMessagesLoader(this@VoiceMessagesViewModel).invoke()
        }
    }

    fun playNext() {
        val currentIndex = uiState.value.currentTrackIndex
        // Advances only from a valid index that is not the last: with 4 tracks, index 3 does not
        // advance.
        if (currentIndex >= 0 && currentIndex < uiState.value.tracks.size - 1) {
            playTrack(currentIndex + 1)
        }
    }

    fun playPrevious() {
        val currentIndex = uiState.value.currentTrackIndex
        // Does nothing at index 0 and does not wrap around to the end.
        if (currentIndex > 0) {
            playTrack(currentIndex - 1)
        }
    }

    fun playTrack(index: Int) {
        val tracks = uiState.value.tracks
        // Indices out of range are ignored without any action.
        if (index !in tracks.indices) return
        appStateManager.dispatch(
            PlayTrack(
                track = tracks[index],
                owner = OWNER_ID,
                volumeScale = 1.0f,
            )
        )
    }

    fun seekTo(positionMs: Int) {
        appStateManager.dispatch(SeekTo(positionMs.toLong()))
    }

    fun stopPlayback() {
        appStateManager.dispatch(DisplayState.Locked)
    }

    fun togglePlayPause() {
        // isPlaying is true only when the shared playback status is PLAYING, so the toggle follows
        // the player and not a local flag.
        if (uiState.value.isPlaying) {
            appStateManager.dispatch(DisplayState.Dim)
        } else {
            appStateManager.dispatch(DisplayState.Loud)
        }
    }

    fun updateProgress() {}

    override fun onCleared() {
        super.onCleared()
        // Stops playback through the shared state when the ViewModel is destroyed.
        stopPlayback()
    }
}
