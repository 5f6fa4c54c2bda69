/*
 * Drives the reminder playlist screen. It loads the reminder tracks once at construction and
 * combines them with the loading flag and the app-wide playback state into one ReminderUiState.
 * User actions arrive through onAction and become dispatches on AppStateManager rather than direct
 * player calls, so what is playing is read back from the shared app state. The current track's
 * list position is derived in that combine, and next, previous and toggle all decide from that
 * derived snapshot.
 */
package com.dalsatro.app.reminder.ui.android

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.state.AppStateManager
import app.state.DisplayState
import app.state.KindSingletons
import app.state.PlayTrack
import app.state.SeekTo
import app.audio.AudioRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.audio.playback.AudioTrack
import reminder.ReminderAction
import reminder.ReminderUiState

@HiltViewModel
class ReminderComposeViewModel @Inject constructor(
    application: Application,
    val audioRepository: AudioRepository,
    private val appStateManager: AppStateManager,

    ) : AndroidViewModel(application) {

    private val _tracks = MutableStateFlow<List<AudioTrack>>(emptyList())
    private val _isLoading = MutableStateFlow(true)
    /**
     * There is no replay, so an event emitted while nobody collects is not delivered later; the
     * extra buffer of four lets emissions proceed without suspending while collectors lag.
     */
    private val _events = MutableSharedFlow<ReminderEvent>(extraBufferCapacity = 4)
    val events = _events.asSharedFlow()

    /** True once the audio service is bound; the fragment holds auto-play until then. */
    val isBound: Flow<Boolean> get() = appStateManager.orchestrator.isBound

    /**
     * currentIndex is -1 when nothing is playing or the playing track is not in this list, and
     * getOrNull(-1) then gives a null current track; for example, tracks [a, b, c] with b playing
     * give index 1 and current track b. Eagerly starts collecting at construction, so
     * uiState.value is current before any screen subscribes.
     */
    val uiState: StateFlow<ReminderUiState> = combine(
        _tracks,
        _isLoading,
        appStateManager.appState.map { it.playback }
    ) { tracks, isLoading, playback ->
        val currentIndex = tracks.indexOfFirst { it.id == playback.currentTrack?.id }
        ReminderUiState(
            tracks,
            isLoading,
            playback.status == KindSingletons.PLAYING,
            currentIndex,
            playback.currentPosition,
            playback.duration,
            tracks.getOrNull(currentIndex)
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ReminderUiState(emptyList(), true, false, -1, 0, 0, null)
    )

    init {
        loadPlaylist()
    }



    private fun loadPlaylist() {
        viewModelScope.launch {
            _tracks.value = audioRepository.getReminderTracks()
            // Set after the tracks, so loading ends together with or after the list arriving.
            _isLoading.value = false
        }
    }

    private fun playNext() {
        val current = uiState.value.currentIndex
        // Stops at the last track instead of wrapping: with three tracks, index 1 plays 2, while
        // index 2 and -1 (nothing current) do nothing.
        if (current >= 0 && current < _tracks.value.size - 1) {
            playTrack(current + 1)
        }
    }

    private fun playPrevious() {
        val current = uiState.value.currentIndex
        // Index 0 and -1 both do nothing, so previous never wraps to the end.
        if (current > 0) {
            playTrack(current - 1)
        }
    }

    private fun playTrack(index: Int) {
        val tracks = _tracks.value
        // Out-of-range indexes, including those from PlayTrackAt, are ignored without error.
        if (index < 0 || index >= tracks.size) {
            return
        }

        val requestedTrack = tracks[index]

        // Playback is requested through shared state under this view model's OWNER_ID; the
        // resulting playback state flows back into uiState.
        appStateManager.dispatch(PlayTrack(requestedTrack, OWNER_ID, 1.0f))
    }

    private fun seekTo(positionMs: Int) {
        appStateManager.dispatch(SeekTo(positionMs.toLong()))
    }

    private fun togglePlayPause() {
        // Decides from the last derived isPlaying, which is true only while the shared playback
        // status is PLAYING.
        if (uiState.value.isPlaying) {
            appStateManager.dispatch(DisplayState.Dim)
        } else {
            appStateManager.dispatch(DisplayState.Loud)
        }
    }

    fun onAction(action: ReminderAction) {
        when (action) {
            is ReminderAction.PlayTrackAt -> playTrack(action.index)
            is ReminderAction.TogglePlayPause -> togglePlayPause()
            is ReminderAction.Next -> playNext()
            is ReminderAction.Previous -> playPrevious()
            is ReminderAction.Seek -> seekTo(action.positionMs)
        }
    }

    override fun onCleared() {
        super.onCleared()
        stopPlayback()
    }

    fun playRandomTrack() {
        val tracks = _tracks.value
        // With no tracks, including while the playlist is still loading, nothing is played.
        if (tracks.isEmpty()) return
        val randomIndex = tracks.indices.random()
        playTrack(randomIndex)
    }

    /**
     * Play specific track by contentId
     */
    fun playTrackById(contentId: String) {
        val tracks = _tracks.value
        // Matches on track id, so an unknown id, or a call before loading finishes, plays nothing.
        val index = tracks.indexOfFirst { it.id == contentId }
        if (index >= 0) {
            playTrack(index)
        }
    }

    fun stopPlayback() {
        appStateManager.dispatch(DisplayState.Locked)
    }

    /** One-time events for the reminder screen. */
    sealed interface ReminderEvent {
        data object ReminderSaved : ReminderEvent
    }

    companion object {
        private const val TAG = "ReminderComposeVM"
        private const val OWNER_ID = "Reminders"
    }
}
