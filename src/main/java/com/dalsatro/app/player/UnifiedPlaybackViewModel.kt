/*
 * Holds the player screen's playback state as StateFlows and drives playback through the audio
 * service orchestrator, the queue navigator and the preference and resume-state stores. Startup
 * collectors copy repeat mode, shuffle, engine state, position and queue index from those sources
 * into local flows. Each play request converts a PlayerContent into an AudioTrack, replaces or
 * extends the queue, then stops the engine and submits a single-track request. Engine state also
 * switches a background job that saves the resume position every five seconds while playing. Most
 * public actions launch on the IO dispatcher and report failures through playbackState and
 * errorMessage instead of throwing.
 */
package com.dalsatro.app.player

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.ItemSource
import app.audio.playback.AudioState
import app.audio.playback.FileSource
import app.audio.playback.ResourceResult
import app.audio.playback.SingleModeConfig
import app.audio.playback.TrackMetadata
import app.audio.playback.UriSource
import app.audioservice.AudioServiceOrchestrator
import app.content3.Chapter
import app.content3.ContentRepository
import app.content3.PlayCountType
import app.content3.PlayerContent
import app.content3.Podcast
import app.player.ui.PodcastEpisode
import app.content3.Reminder
import app.content3.ResumeStateSaver
import app.content3.VoiceNote
import app.player.ui.QueueNavigator
import app.player.ui.PlayOptions
import app.player.ui.BufferingState
import app.player.ui.ErrorState
import app.player.ui.IdleState
import app.player.ui.LoadingState
import app.player.ui.PlaybackState
import app.player.ui.PlayingState
import app.player.ui.RepeatMode
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class UnifiedPlaybackViewModel @Inject constructor(
    @JvmField val audioServiceOrchestrator: AudioServiceOrchestrator,
    @JvmField val queueManager: QueueNavigator,
    private val contentRepository: ContentRepository,
    @JvmField val resumeRepository: ResumeStateSaver,
    @JvmField val playbackPreferencesRepository: app.content3.PlayerComponents,
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    companion object {
        private const val TAG = "UnifiedPlaybackVM"
        private const val COMPLETION_THRESHOLD_MS = 3000L
        private const val POSITION_SAVE_INTERVAL_MS = 5000L // 5 seconds
    }

    /**
     * When non-null, the auto-save loop calls savePodcastEpisodePosition instead of writing a
     * resume state through resumeRepository.
     */
    @JvmField var currentPodcastEpisode: PodcastEpisode? = null
    /**
     * Holds the single auto-save coroutine; startPositionSaver cancels any earlier one before
     * storing a new job here.
     */
    private var positionSaverJob: Job? = null

    @JvmField val _currentContent = MutableStateFlow<PlayerContent?>(null)
    val currentContent: StateFlow<PlayerContent?> = _currentContent.asStateFlow()

    @JvmField val _playbackState = MutableStateFlow<PlaybackState>(IdleState.INSTANCE)
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    @JvmField val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()

    @JvmField val _playbackSpeed = MutableStateFlow(1.0f)
    val playbackSpeed: StateFlow<Float> = _playbackSpeed.asStateFlow()

    @JvmField val _chapters = MutableStateFlow<List<app.content3.Chapter>>(emptyList())
    val chapters: StateFlow<List<app.content3.Chapter>> = _chapters.asStateFlow()

    @JvmField val _queue = MutableStateFlow<List<PlayerContent>>(emptyList())
    val queue: StateFlow<List<PlayerContent>> = _queue.asStateFlow()

    @JvmField val _currentIndex = MutableStateFlow(0)
    val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()

    @JvmField val _repeatMode = MutableStateFlow(RepeatMode.OFF)
    val repeatMode: StateFlow<RepeatMode> = _repeatMode.asStateFlow()

    @JvmField val _shuffleEnabled = MutableStateFlow(false)
    val shuffleEnabled: StateFlow<Boolean> = _shuffleEnabled.asStateFlow()

    /**
     * With repeat ALL any non-empty queue has a next item; otherwise the index must be before the
     * last slot, so index 2 in a queue of 3 gives false.
     */
    val hasNext: StateFlow<Boolean> = combine(
        _queue,
        _currentIndex,
        _repeatMode
    ) { queue, index, repeat ->
        if (repeat == RepeatMode.ALL) {
            queue.isNotEmpty()
        } else {
            index < queue.size - 1
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Starts lazily with false, so it stays false until something collects it.
     */
    val hasPrevious: StateFlow<Boolean> = combine(
        _queue,
        _currentIndex
    ) { queue, index ->
        index > 0 && queue.isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.Lazily, false)

    /**
     * Derived from the current item's getBookmarkMs, or 0 when nothing is loaded; skipForward30
     * uses the same value as its upper clamp.
     */
    val currentDuration: StateFlow<Long> = _currentContent
        .map { content -> content?.getBookmarkMs() ?: 0L }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0L)

    @JvmField val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Each collector runs for the ViewModel's lifetime and only mirrors an outside source into a
     * local flow, so values written here can later be overwritten by the next emission.
     */
    init {
        viewModelScope.launch(ioDispatcher) {
            playbackPreferencesRepository.repeatMode.collect { mode ->
                _repeatMode.value = mode
            }
        }
        viewModelScope.launch(ioDispatcher) {
            playbackPreferencesRepository.shuffleEnabled.collect { enabled ->
                _shuffleEnabled.value = enabled
            }
        }
        viewModelScope.launch(ioDispatcher) {
            // Suspends for as long as the engine state flow keeps emitting, so it needs its own
            // coroutine.
            observeAudioEngineState()
        }
        viewModelScope.launch(ioDispatcher) {
            audioServiceOrchestrator.positionMs.collect { position ->
                _currentPosition.value = position
            }
        }
        viewModelScope.launch(ioDispatcher) {
            queueManager.currentIndex.collect { index ->
                _currentIndex.value = index
            }
        }
    }

    /**
     * Chooses the source by content type and throws IllegalStateException when no usable path
     * exists; every caller in this class catches it and turns it into an error state or a log.
     */
    fun convertToAudioTrack(content: PlayerContent): AudioTrack {
        val source = when (content) {
            is Reminder -> {
                // A bundled resource id wins over a file path for reminders.
                val resId = content.resourceId
                if (resId != null) {
                    ResourceResult(resId)
                } else {
                    val path = content.filePath
                        ?: throw IllegalStateException("Reminder has no valid audio source")
                    FileSource(path)
                }
            }
            is VoiceNote -> {
                val path = content.cachedPath
                    ?: throw IllegalStateException("Voice note not downloaded")
                if (path.startsWith("android.resource://")) {
                    UriSource(Uri.parse(path))
                } else {
                    FileSource(path)
                }
            }
            is Podcast -> {
                // The cached copy is preferred; the file path is used only when no cached path
                // exists.
                val path = content.cachedPath
                    ?: content.filePath
                    ?: throw IllegalStateException("Podcast has no valid audio source")
                if (path.startsWith("android.resource://")) {
                    UriSource(Uri.parse(path))
                } else {
                    FileSource(path)
                }
            }
            else -> throw IllegalStateException("Unsupported content: $content")
        }

        val trackType = when (content) {
            is VoiceNote -> AudioTrackType.VOICE_MESSAGE
            is Podcast -> AudioTrackType.MUSIC
            else -> AudioTrackType.MUSIC
        }

        // PlayerContent has no user-created kind (sourceType is bundled or influencer), so every
        // item is reported as bundled.
        val origin = ItemSource.BUNDLED_INFLUENCER

        return AudioTrack(
            content.getContentId(),
            content.title,
            source,
            trackType,
            TrackMetadata(contentSource = origin)
        )
    }

    /**
     * Builds evenly split chapters: under one minute gives none, otherwise one per five minutes
     * clamped to 2..10. A 90,000 ms item gives 0 coerced to 2 chapters of 45,000 ms; 1,000,000 ms
     * gives 3 chapters of 333,333 ms.
     */
    fun generatePlaceholderChapters(durationMs: Long): List<Chapter> {
        if (durationMs < 60000L) {
            return emptyList()
        }
        val chapterCount = (durationMs / 300000).toInt().coerceIn(2, 10)
        val chapterLength = durationMs / chapterCount
        return (0 until chapterCount).map { index ->
            Chapter(
                startTimeMs = index * chapterLength,
                endTimeMs = if (index == chapterCount - 1) durationMs else (index + 1) * chapterLength,
                id = "chapter_$index",
                title = "Chapter ${index + 1}"
            )
        }
    }

    /**
     * Any failure, including an unsupported content type, is only logged, so a failed count never
     * blocks playback.
     */
    suspend fun incrementPlayCount(content: PlayerContent) {
        try {
            val type = when (content) {
                is Reminder -> PlayCountType.REMINDER
                is VoiceNote -> PlayCountType.VOICE_NOTE
                is Podcast -> PlayCountType.PODCAST
                else -> throw IllegalStateException("Unsupported content: $content")
            }
            contentRepository.incrementPlayCount(type, content.getContentId())
        } catch (e: Exception) {
            Log.e(TAG, "Error incrementing play count", e)
        }
    }

    /**
     * Launches separately from the caller, so chapters may be filled after the caller has already
     * moved on.
     */
    fun loadChapters(content: PlayerContent) {
        viewModelScope.launch(ioDispatcher) {
            _chapters.value = generatePlaceholderChapters(content.getBookmarkMs())
        }
    }

    /**
     * A paused engine is represented as BufferingState here, matching
     * mapEngineStateToPlaybackState, so togglePlayPause can resume from it.
     */
    private fun pause() {
        viewModelScope.launch(ioDispatcher) {
            audioServiceOrchestrator.pause()
            _playbackState.value = BufferingState.INSTANCE
        }
    }

    private fun resume() {
        viewModelScope.launch(ioDispatcher) {
            audioServiceOrchestrator.resume()
            _playbackState.value = PlayingState.INSTANCE
        }
    }

    /** Error first, then playing, then paused (shown as Buffering); anything else is Idle. */
    private fun mapEngineStateToPlaybackState(engineState: AudioState): PlaybackState = when {
        engineState.error != null -> ErrorState(engineState.error.message)
        engineState.isPlaying -> PlayingState.INSTANCE
        engineState.isPaused -> BufferingState.INSTANCE
        else -> IdleState.INSTANCE
    }

    /**
     * Each emission sets playbackState and starts or stops the auto-saver; every Playing emission
     * restarts the saver, which also restarts its five-second wait.
     */
    suspend fun observeAudioEngineState() {
        audioServiceOrchestrator.engineState.collect { engineState ->
            val newState = mapEngineStateToPlaybackState(engineState)
            _playbackState.value = newState
            if (newState is PlayingState) {
                startPositionSaver()
            } else {
                stopPositionSaver()
            }
        }
    }

    /**
     * Does nothing when no content is current. The engine is stopped before the new single-track
     * request so the previous track does not keep playing; PlayingState is set right away and may
     * be replaced by the next engine emission.
     */
    suspend fun playCurrentContent() {
        val content = _currentContent.value ?: return

        try {
            val audioTrack = convertToAudioTrack(content)
            audioServiceOrchestrator.stop()

            val request = SingleModeConfig(
                tracks = listOf(audioTrack),
                owner = "UnifiedPlaybackUI"
            )

            audioServiceOrchestrator.submitRequest(request)
            _playbackState.value = PlayingState.INSTANCE
        } catch (e: Exception) {
            Log.e(TAG, "Error playing content", e)
            _playbackState.value = ErrorState(e.message ?: "Unknown error")
            _errorMessage.value = e.message
        }
    }

    /**
     * ADD_TO_QUEUE appends the track to both queues and leaves the current item unchanged; any
     * other option replaces the queue with this one item at index 0 and starts it.
     */
    fun play(content: PlayerContent, context: PlayOptions = PlayOptions.DEFAULT) {
        viewModelScope.launch(ioDispatcher) {
            try {
                _playbackState.value = LoadingState.INSTANCE
                _errorMessage.value = null

                incrementPlayCount(content)

                val audioTrack = convertToAudioTrack(content)

                if (context == PlayOptions.ADD_TO_QUEUE) {
                    queueManager.addToQueue(audioTrack)
                    _queue.value = _queue.value + content
                    _playbackState.value = PlayingState.INSTANCE
                } else {
                    // Chapters are cleared first so the old item's chapters are not shown while
                    // loadChapters runs in its own coroutine.
                    _chapters.value = emptyList() // Clear previous chapters during fetch
                    loadChapters(content)

                    _currentContent.value = content
                    _currentIndex.value = 0
                    queueManager.setQueue(listOf(audioTrack), startIndex = 0)
                    _queue.value = listOf(content)
                    playCurrentContent()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error starting playback", e)
                _playbackState.value = ErrorState(e.message ?: "Unknown error")
                _errorMessage.value = e.message
            }
        }
    }

    fun playPodcastEpisode(
        episode: PodcastEpisode,
        podcast: Podcast?,
        resumePosition: kotlin.Long? = null
    ) {
        // Episode playback always fails here
        throw NullPointerException()
    }

    /**
     * getResumeState already drops positions of 30 s or less and states older than seven days, so
     * the prompt appears only for a recent position past 30 s; a lookup failure falls back to
     * plain playback.
     */
    fun playWithResumeCheck(
        content: PlayerContent,
        context: PlayOptions = PlayOptions.DEFAULT,
        onShowResumePrompt: (PlayerContent) -> Unit
    ) {
        viewModelScope.launch(ioDispatcher) {
            try {
                val resumeState = getResumeState(content.getContentId())

                if (resumeState != null && resumeState.positionMs > 0) {
                    onShowResumePrompt(content)
                } else {
                    play(content, context)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error checking resume state", e)
                play(content, context)
            }
        }
    }

    /**
     * Unlike play, this sets currentContent and index 0 even when only adding to the queue.
     */
    fun resumeFrom(content: PlayerContent, positionMs: Long, context: PlayOptions = PlayOptions.DEFAULT) {
        viewModelScope.launch(ioDispatcher) {
            try {
                _playbackState.value = LoadingState.INSTANCE
                _errorMessage.value = null

                incrementPlayCount(content)

                _currentContent.value = content
                _currentIndex.value = 0

                if (context == PlayOptions.ADD_TO_QUEUE) {
                    val audioTrack = convertToAudioTrack(content)
                    queueManager.addToQueue(audioTrack)
                    _queue.value = _queue.value + content
                    _playbackState.value = PlayingState.INSTANCE
                } else {
                    val audioTrack = convertToAudioTrack(content)
                    queueManager.setQueue(listOf(audioTrack), startIndex = 0)
                    _queue.value = listOf(content)
                    playCurrentContent()
                    // The seek is issued after the track request is submitted; seekTo launches its
                    // own coroutine, so it runs after this one has queued the request.
                    seekTo(positionMs)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error resuming playback", e)
                _playbackState.value = ErrorState(e.message ?: "Unknown error")
                _errorMessage.value = e.message
            }
        }
    }

    /**
     * Saves the last observed position for the current item; with no current content it returns
     * without saving.
     */
    suspend fun saveCurrentPosition() {
        val content = _currentContent.value ?: return
        val position = _currentPosition.value

        try {
            val audioTrack = convertToAudioTrack(content)
            // The Long position is narrowed with toInt before it is stored.
            resumeRepository.saveResumeState(audioTrack, position.toInt())
        } catch (e: Exception) {
            Log.e(TAG, "Error saving position", e)
        }
    }

    private suspend fun savePodcastEpisodePosition() {
        // Nothing is saved for podcast episodes
    }

    /**
     * Loops until cancelled by stopPositionSaver, waking every POSITION_SAVE_INTERVAL_MS; a save
     * error is logged and the loop keeps running.
     */
    private fun startPositionSaver() {
        stopPositionSaver()
        positionSaverJob = viewModelScope.launch(ioDispatcher) {
            while (isActive) {
                delay(POSITION_SAVE_INTERVAL_MS)
                // The content and position are read fresh on each pass, so a track change between
                // passes saves the new item.
                _currentContent.value?.let { content ->
                    val position = _currentPosition.value
                    try {
                        if (currentPodcastEpisode != null) {
                            savePodcastEpisodePosition()
                        } else {
                            val audioTrack = convertToAudioTrack(content)
                            resumeRepository.saveResumeState(audioTrack, position.toInt())
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Error in auto-save position", e)
                    }
                }
            }
        }
    }

    fun stopPositionSaver() {
        positionSaverJob?.cancel()
        positionSaverJob = null
    }

    /**
     * Cancels the auto-save loop explicitly when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopPositionSaver()
    }

    /**
     * Only Playing and Buffering can be toggled; Idle, Loading and Error are logged and ignored.
     */
    fun togglePlayPause() {
        when (_playbackState.value) {
            is PlayingState -> pause()
            is BufferingState -> resume()
            else -> Log.w(TAG, "togglePlayPause: Cannot toggle from state ${_playbackState.value}")
        }
    }

    /**
     * An index outside the local queue leaves the current content and chapters unchanged.
     */
    private fun moveToQueueIndex(index: Int) {
        _queue.value.getOrNull(index)?.let { content ->
            _currentContent.value = content
            loadChapters(content)
        }
    }

    /**
     * The index is read back from the queue navigator after skipNext, so wrap-around or
     * end-of-queue behaviour is whatever the navigator applies.
     */
    fun next() {
        viewModelScope.launch(ioDispatcher) {
            try {
                audioServiceOrchestrator.stop()
                queueManager.skipNext()
                _currentIndex.value = queueManager.currentIndex.value
                moveToQueueIndex(_currentIndex.value)
                playCurrentContent()
            } catch (e: Exception) {
                Log.e(TAG, "Error skipping to next", e)
                _playbackState.value = ErrorState(e.message ?: "Unknown error")
                _errorMessage.value = e.message
            }
        }
    }

    fun previous() {
        viewModelScope.launch(ioDispatcher) {
            try {
                audioServiceOrchestrator.stop()
                queueManager.skipPrevious()
                _currentIndex.value = queueManager.currentIndex.value
                moveToQueueIndex(_currentIndex.value)
                playCurrentContent()
            } catch (e: Exception) {
                Log.e(TAG, "Error skipping to previous", e)
                _playbackState.value = ErrorState(e.message ?: "Unknown error")
                _errorMessage.value = e.message
            }
        }
    }

    /**
     * Returns the stored state only if its position is over 30,000 ms and it was played at most
     * seven whole days ago. Days use integer division, so 7.9 days counts as 7 and passes; a
     * 45,000 ms position from three days ago is returned.
     */
    suspend fun getResumeState(contentId: String): com.dalsatro.app.player.data.ResumeStateEntity? {
        return try {
            val entity = resumeRepository.getResumeState(contentId)
            if (entity != null) {
                val daysSince = (System.currentTimeMillis() - entity.lastPlayedMs) / (24 * 60 * 60 * 1000)
                if (entity.positionMs > 30000 && daysSince <= 7) entity else null
            } else null
        } catch (e: Exception) {
            Log.e(TAG, "Error checking resume state", e)
            null
        }
    }

    /**
     * Reads the raw stored state without the 30 s and seven-day filter, and returns early when
     * there is no current content or no saved state.
     */
    suspend fun resumePlaybackFromLastSession() {
        try {
            val currentContent = _currentContent.value
            val contentId = currentContent?.getContentId() ?: return
            val resumeState = resumeRepository.getResumeState(contentId) ?: return

            Log.w(TAG, "⚠️ GREENFIELD STUB: queue restoration disabled")
            if (_currentContent.value != null) {
                playCurrentContent()
            }

            // The seek is skipped for a saved position of 0.
            if (resumeState.positionMs > 0) {
                seekTo(resumeState.positionMs.toLong())
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error resuming playback", e)
            _errorMessage.value = "Failed to resume: ${e.message}"
        }
    }

    /**
     * Clamps to the bookmark value: at 100,000 ms with a bookmark of 120,000 ms the target is
     * 120,000 ms. With no current content the clamp is 0, so the seek goes to 0.
     */
    fun skipForward30() {
        val current = _currentPosition.value
        val newPosition = min(current + 30000, _currentContent.value?.getBookmarkMs() ?: 0L)
        seekTo(newPosition)
    }

    /**
     * Clamps at zero: from 20,000 ms the target is 0, not -10,000.
     */
    fun skipBackward30() {
        val current = _currentPosition.value
        val newPosition = max(current - 30000, 0L)
        seekTo(newPosition)
    }

    /**
     * Negative targets are ignored. The local position changes only after the orchestrator accepts
     * the seek, so a failed seek leaves it as it was.
     */
    fun seekTo(positionMs: Long) {
        if (positionMs < 0) return

        viewModelScope.launch(ioDispatcher) {
            try {
                audioServiceOrchestrator.seekTo(positionMs)
                _currentPosition.value = positionMs
            } catch (e: Exception) {
                Log.e(TAG, "Error seeking", e)
                _errorMessage.value = e.message
            }
        }
    }

    /**
     * Both ends are inclusive: 0.5 and 2.0 are accepted, 0.49 is rejected with a warning.
     */
    fun setSpeed(speed: Float) {
        if (speed < 0.5f || speed > 2.0f) {
            Log.w(TAG, "Invalid speed: $speed (valid range: 0.5-2.0)")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            try {
                audioServiceOrchestrator.setPlaybackSpeed(speed)
                _playbackSpeed.value = speed
            } catch (e: Exception) {
                Log.e(TAG, "Error setting speed", e)
                _errorMessage.value = e.message
            }
        }
    }

    /**
     * The preference is written before the local flow changes, so a failed write leaves the
     * current mode as it was; the init collector may also deliver the same value.
     */
    fun setRepeatMode(mode: RepeatMode) {
        viewModelScope.launch(ioDispatcher) {
            try {
                playbackPreferencesRepository.setRepeatMode(mode)
                _repeatMode.value = mode
            } catch (e: Exception) {
                Log.e(TAG, "Error setting repeat mode", e)
                _errorMessage.value = e.message
            }
        }
    }

    /**
     * Follows the same persist-then-update order as setRepeatMode.
     */
    fun setShuffleEnabled(enabled: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            try {
                playbackPreferencesRepository.setShuffleEnabled(enabled)
                _shuffleEnabled.value = enabled
            } catch (e: Exception) {
                Log.e(TAG, "Error setting shuffle", e)
                _errorMessage.value = e.message
            }
        }
    }

    /**
     * currentIndex is not set here; it follows through the init collector that mirrors
     * queueManager.currentIndex. Failures set ErrorState but leave errorMessage untouched.
     */
    fun skipToIndex(index: Int) {
        viewModelScope.launch(ioDispatcher) {
            try {
                queueManager.skipTo(index)
                moveToQueueIndex(queueManager.currentIndex.value)
                playCurrentContent()
            } catch (e: Exception) {
                Log.e(TAG, "Error skipping to index", e)
                _playbackState.value = ErrorState(e.message ?: "Unknown error")
            }
        }
    }

    /**
     * Resets position, chapters and state to idle but keeps currentContent and the queue, so
     * playCurrentContent can start the same item again.
     */
    fun stop() {
        viewModelScope.launch(ioDispatcher) {
            try {
                audioServiceOrchestrator.stop()
                _playbackState.value = IdleState.INSTANCE
                _currentPosition.value = 0L
                _chapters.value = emptyList()
            } catch (e: Exception) {
                Log.e(TAG, "Error stopping", e)
                _errorMessage.value = e.message
            }
        }
    }
}
