/*
 * Keeps five pieces of player state in separate mutable flows: screen state, playback mode,
 * position, duration and affirmation id. These are merged by combine into one
 * AffirmationPlayerUiState, which stateIn shares from viewModelScope. One-off UI events go through
 * a buffered channel exposed as a flow. UI actions arrive through onAction and are routed to
 * private handlers. Loading records the id and marks the screen Unavailable, and stop resets mode
 * and position.
 */
package com.dalsatro.app.affirmation.ui.android

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talmevex.WordTimestamp
import com.dalsatro.app.affirmation.ui.model.AffirmationPlayerAction
import app.affirmations.state.AffirmationPlayerUiState
import app.affirmations.state.PlaybackMode
import com.dalsatro.app.affirmation.ui.model.PlayerScreenState
import com.dalsatro.app.affirmation.ui.model.UIEvent
import app.affirmations.state.WordTimestampUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Jetpack Compose ViewModel for the Affirmation Player screen.
 *
 * GREENFIELD STUB: playback control is not yet implemented.
 */
@HiltViewModel
class AffirmationPlayerComposeViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * A channel rather than a StateFlow means each event is delivered once to one collector and is
     * not replayed to later collectors.
     */
    private val _events = kotlinx.coroutines.channels.Channel<UIEvent>(
        kotlinx.coroutines.channels.Channel.BUFFERED
    )
    val events: Flow<UIEvent> = _events.receiveAsFlow()

    private val _screenState = kotlinx.coroutines.flow.MutableStateFlow<PlayerScreenState>(PlayerScreenState.Idle)
    private val _playbackMode = kotlinx.coroutines.flow.MutableStateFlow(PlaybackMode.IDLE)
    private val _positionMs = kotlinx.coroutines.flow.MutableStateFlow(0)
    private val _durationMs = kotlinx.coroutines.flow.MutableStateFlow(0)
    private val _affirmationId = kotlinx.coroutines.flow.MutableStateFlow<Long?>(null)

    /**
     * Eagerly starts combining at construction and keeps running until viewModelScope is
     * cancelled, so uiState.value stays current even with no collectors. The seed value repeats
     * the five flows' initial values, so the first combined emission matches it.
     */
    val uiState: StateFlow<AffirmationPlayerUiState> = combine(
        _screenState,
        _playbackMode,
        _positionMs,
        _durationMs,
        _affirmationId
    ) { screenState, playbackMode, positionMs, durationMs, affirmationId ->
        AffirmationPlayerUiState(screenState, playbackMode, positionMs, durationMs, affirmationId)
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        AffirmationPlayerUiState(PlayerScreenState.Idle, PlaybackMode.IDLE, 0, 0, null)
    )

    /**
     * Load an affirmation.
     * GREENFIELD STUB: only records the id; [autoPlay] is not used yet.
     */
    fun loadAffirmation(affirmationId: Long, autoPlay: Boolean = false) {
        Log.w(TAG, "⚠️ GREENFIELD STUB: loadAffirmation($affirmationId) not yet implemented")
        // The id is set before the screen state. Each assignment can trigger its own combined
        // emission, so a collector may briefly see the new id paired with the old screen state.
        _affirmationId.value = affirmationId
        _screenState.value = PlayerScreenState.Unavailable()
    }

    fun onAction(action: AffirmationPlayerAction) {
        when (action) {
            is AffirmationPlayerAction.TogglePlayPause -> togglePlayPause()
            is AffirmationPlayerAction.SeekTo -> seekTo(0)
        }
    }


    fun stop() {
        Log.w(TAG, "⚠️ GREENFIELD STUB: stop() not yet implemented")
        // Only mode and position are reset; duration, affirmation id and screen state keep their
        // values, so the loaded item stays on screen.
        _playbackMode.value = PlaybackMode.IDLE
        _positionMs.value = 0
    }

    private fun togglePlayPause() {
        Log.w(TAG, "⚠️ GREENFIELD STUB: togglePlayPause() not yet implemented")
    }

    private fun seekTo(positionMs: Int) {
        Log.w(TAG, "⚠️ GREENFIELD STUB: seekTo($positionMs) not yet implemented")
    }

    /**
     * This is a member extension, so it can only be called where this view model is in scope.
     * Every word is mapped with the fourth argument fixed to false.
     */
    internal fun WordTimestamp.toUiModel(): WordTimestampUiModel =
        WordTimestampUiModel(word, startMs, endMs, false)

    companion object {
        private const val TAG = "AffirmationPlayerVM"
    }
}
