/*
 * Runs the reading-time playlist screen. A local flow holds the playlist title, tracks and current
 * index, filled by ReadingTimeCollector launched from init, and uiState combines it with the
 * shared app state's play status and loop setting. Playback commands are dispatched to
 * AppStateManager under the owner id ReadingTime, using tracks taken from the combined state.
 * Because uiState starts eagerly, its value follows both sources without a collector, which lets
 * playTrack, playNext and playPrevious read it directly. The combine always sets position and
 * duration to 0.
 */
package com.dalsatro.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.state.AppStateManager
import app.state.DisplayState
import app.state.PlayTrack
import app.state.SeekTo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.audio.AudioRepository
import app.state.KindSingletons
import app.state.reminders.ReadingTimeCollector
import app.state.reminders.ReadingTimeUiState

/**
 * ViewModel for ReadingTime activity.
 */
@HiltViewModel
class ReadingTimeViewModel @Inject constructor(
    application: Application,
    val audioRepository: AudioRepository,
    private val appStateManager: AppStateManager
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ReadingTimeViewModel"
        private const val OWNER_ID = "ReadingTime"
    }

    // Internal mutable state
    val _uiState = MutableStateFlow(ReadingTimeUiState())

    // Thin adapter to AppState stateFlow
    val uiState: StateFlow<ReadingTimeUiState> = combine(appStateManager.appState, _uiState) { root, local ->
            ReadingTimeUiState(
                isPlaying = root.playback.status == KindSingletons.PLAYING,
                playlistTitle = local.playlistTitle,
                tracks = local.tracks,
                currentTrackIndex = local.currentTrackIndex,
                currentPositionMs = 0,
                durationMs = 0,
                isLoopEnabled = root.settings.loopEnabled
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ReadingTimeUiState()
        )

    init {
        // Only launches the load, so playTrack ignores indices outside the tracks list until the
        // collector updates _uiState.
        loadPlaylist()
    }

    /**
     * Load the playlist.
     */
    private fun loadPlaylist() {
        viewModelScope.launch {
            // Runs ReadingTimeCollector in viewModelScope with this ViewModel.
            ReadingTimeCollector(this@ReadingTimeViewModel)()
        }
    }

    /**
     * Play track at specific index.
     */
    fun playTrack(index: Int) {
        // tracks and currentTrackIndex come from _uiState, combined with AppState.
        // Changing either _uiState or AppState refreshes uiState.
        val state = uiState.value
        // Negative indices, indices past the end and any index on an empty list are all ignored.
        if (index in state.tracks.indices) {
            // currentTrackIndex is not changed here, so playNext and playPrevious keep computing
            // from whatever index _uiState holds, and volume is fixed at 1f.
            appStateManager.dispatch(
                PlayTrack(
                    track = state.tracks[index],
                    owner = OWNER_ID,
                    volumeScale = 1f
                )
            )
        }
    }

    /**
     * Toggle play/pause for current track.
     */
    fun togglePlayPause() {
        // The playing status comes from app state, and pause and resume map to the Dim and Loud
        // display states.
        if (uiState.value.isPlaying) {
            appStateManager.dispatch(DisplayState.Dim)
        } else {
            appStateManager.dispatch(DisplayState.Loud)
        }
    }

    /**
     * Play next track in playlist.
     */
    fun playNext() {
        val currentIndex = uiState.value.currentTrackIndex
        // Example: with 3 tracks at index 2, 2 < 2 fails and nothing plays, with no wrap-around.
        // On an empty list, 0 < -1 also fails.
        if (currentIndex < uiState.value.tracks.size - 1) {
            playTrack(currentIndex + 1)
        }
    }

    /**
     * Play previous track in playlist.
     */
    fun playPrevious() {
        val currentIndex = uiState.value.currentTrackIndex
        // At index 0 nothing happens.
        if (currentIndex > 0) {
            playTrack(currentIndex - 1)
        }
    }

    /**
     * Seek to specific position.
     */
    fun seekTo(positionMs: Int) {
        // The Int position widens to Long without loss.
        appStateManager.dispatch(SeekTo(positionMs.toLong()))
    }

    /**
     * Stop playback completely.
     */
    fun stopPlayback() {
        // Stopping dispatches the Locked display state.
        appStateManager.dispatch(DisplayState.Locked)
    }

    override fun onCleared() {
        super.onCleared()
        // The Locked dispatch is made on clear just as in stopPlayback.
        stopPlayback()
    }
}
