/*
 * Loads a stored session snapshot for replay: it rebuilds the configuration with current device
 * settings, loads the local profile, fills the UI state for the resolving phase, then asks the
 * streaming player to assemble the journey. A missing snapshot, a missing profile, a live dynamic
 * journey or a thrown exception each set an error state and end the call. The observers are
 * attached before assembly starts, so state, position and progress from assembleJourney2 reach the
 * UI.
 */
package app.journey.ui

import app.ui.model.PlaybackState
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel.Companion.mapThemeToEmoji
import java.util.UUID

internal suspend fun StaticJourneyPlayerViewModel.loadSessionCoroutine() {
    try {
        // The snapshot comes from the ledger's deleteSession call, and a null result is reported
        // as session not found.
        val snapshot = sessionLedger.deleteSession(sourceSessionId)
        if (snapshot == null) {
            _uiState.value = _uiState.value.copy(
                playbackState = PlaybackState.ERROR,
                errorMessage = "Session not found"
            )
            return
        }

        // Device tier and background music come from this view model and not from the snapshot, so
        // a replay follows the current settings.
        val deserializedConfig = app.scope.ConfigFactory.fromSnapshot(snapshot.config).copy(
            deviceTier = deviceTier,
            backgroundMusicEnabled = backgroundMusicEnabled
        )
        currentConfig = deserializedConfig

        val profile = userRepository.loadProfile("local")
        if (profile == null) {
            _uiState.value = _uiState.value.copy(
                playbackState = PlaybackState.ERROR,
                errorMessage = "User profile not available"
            )
            return
        }
        currentProfile = profile

        // Map theme to emoji for UI display.
        val theme = snapshot.theme
        val emoji = theme?.let { mapThemeToEmoji(it) } ?: "🌊"
        val durationFormatted = formatTime(snapshot.assembledDurationMs.toLong())

        val randomHumour = app.affirmation.LoadingMessages.LOADING_MESSAGES.random()

        _uiState.value = _uiState.value.copy(
            playbackState = PlaybackState.RESOLVING,
            totalMs = deserializedConfig.durationMs.toLong(),
            durationLabel = durationFormatted,
            journeyName = theme?.replaceFirstChar { c -> c.titlecase() } ?: "Journey",
            themeEmoji = emoji,
            themeName = theme ?: "",
            isRebuilding = true,
            rebuildMessage = randomHumour
        )

        startHumourRotation(randomHumour)

        // Each load gets a fresh random replay id, so two replays of one snapshot never share one.
        replaySessionId = UUID.randomUUID().toString()

        observePlayerState()
        observePlayerPosition()
        observeAssemblyProgress()

        // Refuse to replay while the streaming player is running a dynamic journey.
        if (DynamicPlayerViewModel.liveDjSessionId != null && streamingPlayer.audioLoopActive) {
            android.util.Log.w("StaticPlayerVM", "P1-2: Dynamic journey is active — refusing to release for replay")
            stopHumourRotation()
            _uiState.value = _uiState.value.copy(
                playbackState = PlaybackState.ERROR,
                errorMessage = "A journey is already in progress"
            )
            return
        }

        // Release the streaming player unless it is idle, stopped or in error.
        val playerState = streamingPlayer.playbackState.value
        // Any state other than idle, stopped or error counts as holding the player, so it is
        // stopped before the new assembly.
        if (playerState != app.audio4.PlaybackState.IDLE &&
            playerState != app.audio4.PlaybackState.STOPPED &&
            playerState != app.audio4.PlaybackState.ERROR) {
            android.util.Log.w("StaticPlayerVM", "Streaming player in $playerState — releasing before replay assembly")
            streamingPlayer.stop()
        }

        streamingPlayer.assembleJourney2(deserializedConfig, profile)
    } catch (e: Exception) {
        android.util.Log.e("StaticPlayerVM", "Failed to load session: ${e.message}", e)
        // Stops the rotation started earlier, so loading messages do not keep cycling behind the
        // error state.
        stopHumourRotation()
        _uiState.value = _uiState.value.copy(
            playbackState = PlaybackState.ERROR,
            errorMessage = "Failed to load journey: ${e.message}"
        )
    }
}
