/*
 * Drives the static replay of a recorded session. It reads the session id from saved state, loads
 * and assembles the journey, and mirrors the streaming player's state, position and assembly
 * progress into one StaticPlayerUiState flow. UI actions arrive through onAction and become player
 * calls. One-shot NavigationEvents leave through events for the fragment to act on. Reaching
 * PLAYING opens a ledger session. That session closes as complete on STOPPED, as user-stopped on
 * end-early, or is recorded as abandoned when the view model is cleared mid-session. The flags
 * playbackEverStarted and ledgerStarted, together with replaySessionId, link these paths, and
 * retry resets them before loading again.
 */
package com.dalsatro.app.journey.ui.android

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import affirmation.UserRepository
import app.audio4.JourneyPlayer
import app.journey.JourneyCustomisationRepository
import app.journey3.DeviceTier
import app.journey3.JourneyConfig
import app.journey3.StopReason
import app.journey3.UserProfile
import app.journey.ui.endSession
import app.journey.ui.loadSessionCoroutine
import app.pipeline.SessionLedger
import app.recording.JourneyPlayerController
import app.telemetry.PlaybackFailureReporter
import app.ui.branding.SonicBrandPlayer
import app.ui.model.BackAction
import app.ui.model.EndEarlyAction
import app.ui.model.NavigateToSummary
import app.ui.model.NavigationEvent
import app.ui.model.PlayPauseAction
import app.ui.model.PlaybackEvent
import app.ui.model.PlaybackState
import app.ui.model.RetryAction
import app.ui.model.SetVolumeAction
import app.ui.model.StaticPlayerUiState
import app.ui.model.StopRequestedEvent
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StaticJourneyPlayerViewModel @Inject constructor(
    @ApplicationContext internal val appContext: Context,
    private val player: JourneyPlayerController,
    internal val streamingPlayer: JourneyPlayer,
    internal val sessionLedger: SessionLedger,
    internal val userRepository: UserRepository,
    internal val deviceTier: DeviceTier,
    private val savedStateHandle: SavedStateHandle,
    private val applicationScope: CoroutineScope,
    private val customisationRepository: JourneyCustomisationRepository,
    val playbackFailureReporter: PlaybackFailureReporter
) : ViewModel() {

    private var positionJob: Job? = null

    /**
     * A missing or null session_id becomes an empty string; init treats it as blank and moves to
     * ERROR instead of loading.
     */
    internal val sourceSessionId: String = savedStateHandle["session_id"] ?: ""

    /**
     * Cleared by retry. handleSessionEnd, startLedgerSession and the STOPPED completion path all
     * do nothing while it is null.
     */
    var replaySessionId: String? = null

    /**
     * Starts in LOADING with zeroed position fields and 0:00 labels, matching formatTime(0). The
     * last argument carries the source session id.
     */
    internal val _uiState = MutableStateFlow(
        StaticPlayerUiState(
            PlaybackState.LOADING, 0L, 0L, 0f, "0:00", "0:00", null, "", "", "",
            1f, false, 0f, "", null, sourceSessionId
        )
    )
    val uiState: StateFlow<StaticPlayerUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while the fragment has no view collecting is dropped. The
     * single buffer slot only absorbs a burst while a collector is busy.
     */
    internal val _events = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<NavigationEvent> = _events.asSharedFlow()

    internal val playbackFailureEmitted = AtomicBoolean(false)

    /**
     * Read by the sting decision and by startLedgerSession; while it is null, no sting plays and
     * no ledger session opens.
     */
    internal var currentConfig: JourneyConfig? = null
    internal var currentProfile: UserProfile? = null
    /**
     * Becomes true on the first PLAYING state. It decides whether Back and stop act on a real
     * session or only ask to leave the screen.
     */
    private var playbackEverStarted = false
    private var humourRotationJob: Job? = null
    /**
     * Keeps each replay's ledger session opened once and closed once. startLedgerSession sets it;
     * it is cleared before stopSession, before the complete-session close, in onCleared and in
     * retry.
     */
    var ledgerStarted = false

    internal var backgroundMusicEnabled = true

    init {
        if (sourceSessionId.isNotBlank()) {
            loadSessionAndPrepare()
        } else {
            _uiState.value = _uiState.value.copy(
                playbackState = PlaybackState.ERROR,
                errorMessage = "No session ID provided"
            )
        }
    }

    private fun loadSessionAndPrepare() {
        // Set synchronously so that a retry from ERROR leaves the error screen at once.
        _uiState.value = _uiState.value.copy(playbackState = PlaybackState.LOADING)

        viewModelScope.launch {
            try {
                // A load or retry starts here: the session's config comes from the ledger and the
                // journey is assembled again for the replay (loadSessionCoroutine). Auto-start only
                // fires if the state is READY 200 ms after assembly.
                loadSessionCoroutine()
                autoStartPlayback()
            } catch (e: Exception) {
                // Any exception from loadSessionCoroutine is reported with the STATIC tag and
                // shown in the ERROR state; the reporter falls back to "Playback failed", the UI
                // to "Unknown error".
                playbackFailureReporter.reportPlaybackFailure(e.message ?: "Playback failed", "STATIC")
                _uiState.value = _uiState.value.copy(
                    playbackState = PlaybackState.ERROR,
                    errorMessage = e.message ?: "Unknown error"
                )
                // A failure of stop itself is swallowed so that the ERROR state stands.
                try {
                    streamingPlayer.stop()
                } catch (_: Exception) { }
            }
        }
    }

    private fun autoStartPlayback() {
        viewModelScope.launch {
            kotlinx.coroutines.delay(AUTO_START_DELAY_MS)
            // The check runs once: if the state is anything but READY 200 ms later, for example
            // still RESOLVING or already ERROR, nothing auto-plays and the user must press play.
            if (_uiState.value.playbackState == PlaybackState.READY) {
                handlePlayPause()
            }
        }
    }

    private fun handleBack() {
        // Back never ends a started session: PLAYING pauses and PAUSED is kept. Any other case,
        // including a started replay now in STOPPED or ERROR, falls to the StopRequestedEvent
        // branch.
        if (playbackEverStarted && _uiState.value.playbackState == PlaybackState.PLAYING) {
            streamingPlayer.pause()
        } else if (playbackEverStarted && _uiState.value.playbackState == PlaybackState.PAUSED) {
            // Already paused — Back does nothing
        } else {
            // Playback never started (e.g. error on first load) — emit stop directly
            // since there is nothing to pause or fade.
            viewModelScope.launch { _events.emit(StopRequestedEvent) }
        }
    }

    private fun handleEndEarly() {
        // Called from the end-early confirmation dialog.
        streamingPlayer.cancelFade()
        handleSessionEnd(StopReason.USER_STOPPED)
    }

    private fun handlePlayPause() {
        val state = _uiState.value.playbackState
        when (state) {
            PlaybackState.READY -> {
                // The sting plays only when a config is loaded and its intro is disabled; play()
                // follows in either case.
                if (shouldPlaySonicStingOnly()) {
                    SonicBrandPlayer.playSonicSting(appContext)
                }
                streamingPlayer.play()
            }
            PlaybackState.PLAYING -> streamingPlayer.pause()
            PlaybackState.PAUSED -> streamingPlayer.play()
            else -> { /* cannot play/pause in this state */ }
        }
    }

    private fun handleSetVolume(volume: Float) {
        // No clamping happens here; the value goes as given both to the state and to the player's
        // music volume.
        _uiState.value = _uiState.value.copy(masterVolume = volume)
        streamingPlayer.setMusicVolume(volume)
    }

    private fun handleSessionEnd(reason: StopReason) {
        // Without a replay session id there is nothing to summarise, so no ledger write and no
        // navigation happen.
        val sessionId = replaySessionId ?: return

        viewModelScope.launch {
            // Position and total are read when the coroutine runs and narrowed to Int milliseconds
            // for the ledger and the metrics call.
            val endMs = _uiState.value.positionMs.toInt()
            val totalMs = _uiState.value.totalMs.toInt()
            val metrics = streamingPlayer.getEndOfSessionMetrics(totalMs.toLong())

            // The flag is cleared before stopSession so that a later STOPPED emission or onCleared
            // cannot close the session a second time; navigation to the summary happens either
            // way.
            if (ledgerStarted) {
                ledgerStarted = false
                sessionLedger.stopSession(
                    positionMs = endMs,
                    stopReason = reason,
                    endedAtMs = System.currentTimeMillis(),
                    summary = metrics
                )
            }

            _events.emit(
                NavigateToSummary(sessionId)
            )
        }
    }

    private fun handleStop() {
        // Before any playback there is no session to close, so the fragment is only asked to
        // leave.
        if (!playbackEverStarted) {
            viewModelScope.launch { _events.emit(StopRequestedEvent) }
            return
        }

        streamingPlayer.cancelFade()
        handleSessionEnd(StopReason.USER_STOPPED)
    }

    fun onAction(action: PlaybackEvent) {
        when (action) {
            is PlayPauseAction -> handlePlayPause()
            is EndEarlyAction -> handleEndEarly()
            is BackAction -> handleBack()
            is RetryAction -> retry()
            is SetVolumeAction -> handleSetVolume(action.volume)
        }
    }

    private fun retry() {
        // Everything tied to the previous attempt is reset before reloading: the message rotation,
        // both flags, the session id and the position collector. A stop failure is ignored so that
        // the reload still starts.
        stopHumourRotation()
        playbackEverStarted = false
        ledgerStarted = false
        replaySessionId = null
        positionJob?.cancel()

        try {
            streamingPlayer.stop()
        } catch (_: Exception) { }

        loadSessionAndPrepare()
    }

    fun observeAssemblyProgress() {
        viewModelScope.launch {
            // Each progress value overwrites rebuildProgress; the collector lives as long as
            // viewModelScope.
            streamingPlayer.assemblyProgress.collect { progress ->
                _uiState.value = _uiState.value.copy(rebuildProgress = progress)
            }
        }
    }

    fun observePlayerPosition() {
        // Cancelling the previous collector keeps a single position stream across retries. Each
        // tick also refreshes the label; 65_400 ms gives 1:05.
        positionJob?.cancel()
        positionJob = viewModelScope.launch {
            streamingPlayer.position.collect { positionMs ->
                _uiState.value = _uiState.value.copy(
                    positionMs = positionMs,
                    positionLabel = formatTime(positionMs)
                )
            }
        }
    }

    fun observePlayerState() {
        viewModelScope.launch {
            streamingPlayer.playbackState.collect { playerState ->
                // The player's ASSEMBLING is this screen's RESOLVING; the other states share their names.
                val state = if (playerState == app.audio4.PlaybackState.ASSEMBLING) PlaybackState.RESOLVING
                    else PlaybackState.valueOf(playerState.name)
                if (state == PlaybackState.PLAYING) {
                    // The first PLAYING marks playback as started. startLedgerSession's own flag
                    // stops later PLAYING states, such as resumes after a pause, from opening the
                    // ledger again.
                    playbackEverStarted = true
                    startLedgerSession()
                }
                _uiState.value = _uiState.value.copy(playbackState = state)
                // The replay played to its end (the player stops at the end of its timeline): the
                // session closes as complete and the summary opens (endSession).
                if (state == PlaybackState.STOPPED && playbackEverStarted && ledgerStarted) {
                    // Cleared before endSession so that onCleared cannot also record this session
                    // as abandoned.
                    ledgerStarted = false
                    replaySessionId?.let { endSession(this@StaticJourneyPlayerViewModel, StopReason.JOURNEY_COMPLETE, it) }
                }
            }
        }
    }

    fun startHumourRotation(initial: String) {
        humourRotationJob?.cancel()
        humourRotationJob = viewModelScope.launch {
            // The resolving message is re-randomised every 4 seconds, as the assembling panel does.
            var line = initial
            // Loops until stopHumourRotation, retry or onCleared cancels the job, with delay as
            // the cancellation point. The initial line shows first, and random picks may repeat.
            while (true) {
                _uiState.value = _uiState.value.copy(rebuildMessage = line)
                kotlinx.coroutines.delay(4_000)
                line = app.affirmation.LoadingMessages.LOADING_MESSAGES.random()
            }
        }
    }

    fun stopHumourRotation() {
        humourRotationJob?.cancel()
        humourRotationJob = null
    }

    fun startLedgerSession() {
        if (ledgerStarted) return
        ledgerStarted = true
        // Needs replaySessionId, currentConfig and the player's currentPlan; the ledger write runs
        // in its own coroutine under the local user id.
        val sessionId = replaySessionId ?: return
        val config = currentConfig ?: return
        val plan = streamingPlayer.currentPlan ?: return
        viewModelScope.launch {
            sessionLedger.startSession(
                sessionId = sessionId,
                userId = USER_ID,
                plan = plan,
                config = config
            )
        }
    }

    companion object {
        private const val AUTO_START_DELAY_MS = 200L
        private const val TAG = "StaticPlayerVM"
        private const val USER_ID = "local"

        /**
         * Keywords match case-insensitively as substrings, checked top to bottom, and the first
         * match wins. "Deep rest and energy" hits "rest" before "energy" and gives 😴, and so does
         * "interest". Anything unmatched, including an empty string, falls to 🌊.
         */
        fun mapThemeToEmoji(theme: String): String {
            return when {
                theme.contains("wealth", true) || theme.contains("abundance", true) -> "💰"
                theme.contains("drive", true) || theme.contains("determination", true) -> "🔥"
                theme.contains("resilience", true) || theme.contains("protection", true) -> "💪"
                theme.contains("courage", true) || theme.contains("bravery", true) -> "🛡️"
                theme.contains("focus", true) || theme.contains("concentration", true) -> "🧠"
                theme.contains("creativity", true) || theme.contains("imagination", true) -> "💡"
                theme.contains("cognitive", true) || theme.contains("reframing", true) -> "🔄"
                theme.contains("music", true) -> "🎵"
                theme.contains("relationship", true) || theme.contains("love", true) -> "🤝"
                theme.contains("leadership", true) || theme.contains("influence", true) -> "👑"
                theme.contains("hydration", true) || theme.contains("wellness", true) -> "💧"
                theme.contains("training", true) || theme.contains("discipline", true) -> "🏋️"
                theme.contains("sleep", true) || theme.contains("rest", true) -> "😴"
                theme.contains("physical", true) || theme.contains("grace", true) -> "🏃"
                theme.contains("autonomy", true) || theme.contains("self-worth", true) -> "🧭"
                theme.contains("joy", true) || theme.contains("humour", true) -> "😄"
                theme.contains("fortune", true) || theme.contains("favour", true) -> "🍀"
                theme.contains("potential", true) || theme.contains("breakthrough", true) -> "✨"
                theme.contains("grounding", true) || theme.contains("peace", true) -> "🌍"
                theme.contains("spiritual", true) || theme.contains("higher", true) -> "🔮"
                theme.contains("home", true) || theme.contains("environment", true) -> "🏠"
                theme.contains("memory", true) || theme.contains("cognition", true) -> "🧩"
                theme.contains("energy", true) || theme.contains("vitality", true) -> "⚡"
                else -> "🌊"
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        stopHumourRotation()
        positionJob?.cancel()

        // A session still open when the view model is cleared is recorded as abandoned at the last
        // known position.
        if (ledgerStarted && replaySessionId != null) {
            ledgerStarted = false
            // endMs is captured before launching so it reflects the state at clear time.
            val endMs = _uiState.value.positionMs.toInt()
            // viewModelScope is already cancelled at this point, so the write runs in
            // applicationScope on IO and its errors are dropped.
            applicationScope.launch(context = kotlinx.coroutines.Dispatchers.IO) {
                try {
                    val sessionId = replaySessionId ?: return@launch
                    sessionLedger.abandonSession(sessionId, endMs)
                } catch (_: Exception) { }
            }
        }

        try {
            // Only an active session stops the playback service; any exception is swallowed so
            // that clearing completes.
            if (_uiState.value.playbackState == PlaybackState.PLAYING || _uiState.value.playbackState == PlaybackState.PAUSED) {
                 streamingPlayer.cancelFade()
                 DalsatroPlaybackService.stopPlaybackService(appContext)
            }
        } catch (_: Exception) { }
    }

    fun formatTime(ms: Long): String {
        val totalSeconds = (ms / 1000).toInt()
        // Minutes are not capped at 59: 3_725_000 ms is 3725 s and gives 62:05.
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    fun shouldPlaySonicStingOnly(): Boolean {
        val config = currentConfig ?: return false
        // With no config loaded there is no sting; with a config, the sting plays exactly when the
        // intro is disabled.
        return !config.dalsatroIntroEnabled
    }

    fun setBackgroundMusicEnabled(enabled: Boolean) {
        backgroundMusicEnabled = enabled
    }
}
