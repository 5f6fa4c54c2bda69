/*
 * Backs the reminders screen: it loads one playlist of reminders, sound bites and podcasts, then
 * turns navigation and transport controls into actions on the shared AppStateManager. Loading
 * writes the sorted list into _uiState. Every control reads uiState, which FlowDispatcher builds
 * from the app-wide state. No player is called directly: track changes go out as PlayTrack tagged
 * with OWNER_ID, and seeking, stopping and play/pause go out as SeekTo and DisplayState actions.
 */
package com.dalsatro.app.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.audio.AudioRepository
import app.audio.playback.AudioTrack
import app.backgroundmusic.FlowDispatcher
import kotlinx.coroutines.CoroutineScope
import app.content.SortComparator
import app.state.AppStateManager
import app.state.DisplayState
import app.state.PlayTrack
import app.state.SeekTo
import app.state.reminders.ReminderStateSync
import app.state.reminders.ReminderUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted

@HiltViewModel
class ReminderViewModel @Inject constructor(
    application: Application,
    val audioRepository: AudioRepository,
    private val appStateManager: AppStateManager,
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ReminderViewModel"
        /**
         * Set as the owner on every PlayTrack this ViewModel dispatches.
         */
        private const val OWNER_ID = "Reminders"
    }

    /**
     * Mutable screen state; of the code shown, only mergeAndUpdateTracks writes to it.
     */
    val _uiState = MutableStateFlow(ReminderUiState())

    // Screen state derived from the app-wide player state.
    val uiState: StateFlow<ReminderUiState> =
        FlowDispatcher(8, appStateManager.appState, this)
            .stateIn(viewModelScope, SharingStarted.Lazily, ReminderUiState()) as StateFlow<ReminderUiState>

    init {
        // Loading starts as soon as the ViewModel is built, in viewModelScope, so it is cancelled
        // when the ViewModel is cleared.
        loadPlaylist()
    }

    private fun loadPlaylist() {
        viewModelScope.launch {
            (ReminderStateSync(this@ReminderViewModel, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

    fun mergeAndUpdateTracks(
        reminders: List<AudioTrack>,
        soundBites: List<AudioTrack>,
        podcasts: List<AudioTrack>,
    ) {
        // Joins the three lists and sorts them with SortComparator(22), keeping any track that
        // appears in more than one list. isLoading becomes false here even when all three lists
        // are empty.
        val allTracks = (reminders + soundBites + podcasts)
            .sortedWith(SortComparator(22))
        _uiState.update {
            it.copy(tracks = allTracks, isLoading = false)
        }
    }

    fun playNext() {
        val currentIndex = uiState.value.currentTrackIndex
        // Advances only from a valid index that is not the last. With 3 tracks, index 1 plays
        // track 2, while index 2 or -1 (nothing selected) does nothing. uiState uses
        // SharingStarted.Lazily, so its value stays at the default ReminderUiState() until
        // something collects it.
        if (currentIndex >= 0 && currentIndex < uiState.value.tracks.size - 1) {
            playTrack(currentIndex + 1)
        }
    }

    fun playPrevious() {
        val currentIndex = uiState.value.currentTrackIndex
        // Index 0 or -1 does nothing, and the list does not wrap around to the end.
        if (currentIndex > 0) {
            playTrack(currentIndex - 1)
        }
    }

    fun playRandomTrack() {
        val tracks = uiState.value.tracks
        if (tracks.isEmpty()) {
            Log.e(TAG, "Cannot play random track - playlist is empty")
            return
        }
        // Picks uniformly from 0 until the size, so the current track can be chosen again.
        val randomIndex = Random.nextInt(tracks.indices)
        playTrack(randomIndex)
    }

    fun playTrack(index: Int) {
        val tracks = uiState.value.tracks
        // Indices out of range are ignored without logging.
        if (index !in tracks.indices) return
        appStateManager.dispatch(
            PlayTrack(
                track = tracks[index],
                owner = OWNER_ID,
                volumeScale = 1.0f,
            )
        )
    }

    fun playTrackById(contentId: String) {
        val tracks = uiState.value.tracks
        if (tracks.isEmpty()) {
            Log.e(TAG, "Cannot play track by ID - playlist is empty")
            return
        }
        
        // If IDs repeat, the first match wins; -1 means no track has this ID.
        val trackIndex = tracks.indexOfFirst { it.id == contentId }
        if (trackIndex != -1) {
            playTrack(trackIndex)
        } else {
            Log.w(TAG, "Track with ID $contentId not found in playlist")
        }
    }

    fun seekTo(positionMs: Int) {
        // Widens the position to Long; it is not clamped to the track length here.
        appStateManager.dispatch(SeekTo(positionMs.toLong()))
    }

    fun stopPlayback() {
        appStateManager.dispatch(DisplayState.Locked)
    }

    fun togglePlayPause() {
        // Dispatches Dim while uiState reports playing and Loud otherwise, so the choice is only
        // as current as uiState.
        if (uiState.value.isPlaying) {
            appStateManager.dispatch(DisplayState.Dim)
        } else {
            appStateManager.dispatch(DisplayState.Loud)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Sends the same Locked action as stopPlayback when the ViewModel is destroyed.
        stopPlayback()
    }
}
