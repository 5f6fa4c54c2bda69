/*
 * Backs the player screen by loading favorites, reminders, voice notes and podcasts from
 * ContentRepository into StateFlows and by turning a chosen item into an AudioTrack for
 * AudioServiceOrchestrator. Init runs the four loads once, in order, and then completes
 * listsLoaded, which the play-by-id and random-play methods await before they read the lists.
 * Playback state is kept here rather than read back from the engine: playContent sets the current
 * item, resets the position and marks Playing, and a 100 ms loop advances the position until the
 * item's duration is reached. The sort and filter setters store the new value before relaunching
 * the matching load, because the loaders read those flows. Transcription is tracked as a set of
 * content ids, with one cached boolean flow per id created on demand.
 */
package com.dalsatro.app.player

import android.content.Context
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content3.AffirmationFilter
import app.content3.AffirmationSortOrder
import app.content3.ContentRepository
import app.content3.PlayerContent
import app.content3.Podcast
import app.content3.PodcastFilter
import app.content3.Reminder
import app.content3.ReminderFilter
import app.content3.ReminderSortOrder
import app.content3.VoiceNote
import app.content3.VoiceNoteFilter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.audio.ItemSource
import app.audio.playback.AudioTrack
import app.audio.playback.AudioTrackType
import app.audio.playback.FileSource
import app.audio.playback.ResourceResult
import app.audio.playback.SingleModeConfig
import app.audio.playback.TrackMetadata
import app.audio.playback.UriSource
import app.audioservice.AudioServiceOrchestrator
import app.player.ui.BufferingState
import app.player.ui.IdleState
import app.player.ui.PlaybackState
import app.player.ui.PlayerTab
import app.player.ui.PlayingState

/**
 * ViewModel for the Player screen.
 *
 * Manages UI state, user interactions, and playback control.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    @JvmField val contentRepository: ContentRepository,
    @JvmField val audioServiceOrchestrator: AudioServiceOrchestrator,
    @ApplicationContext @JvmField val context: Context
) : ViewModel() {

    companion object {
        private const val TAG = "PlayerViewModel"
    }

    // ========== UI State ==========

    @JvmField val _selectedTab = MutableStateFlow(PlayerTab.MY_AFFIRMATIONS)
    val selectedTab: StateFlow<PlayerTab> = _selectedTab.asStateFlow()

    @JvmField val _myAffirmations = MutableStateFlow<List<Reminder>>(emptyList())
    val myAffirmations: StateFlow<List<Reminder>> = _myAffirmations.asStateFlow()

    @JvmField val _reminders = MutableStateFlow<List<Reminder>>(emptyList())
    val reminders: StateFlow<List<Reminder>> = _reminders.asStateFlow()

    @JvmField val _voiceNotes = MutableStateFlow<List<VoiceNote>>(emptyList())
    val voiceNotes: StateFlow<List<VoiceNote>> = _voiceNotes.asStateFlow()

    @JvmField val _podcasts = MutableStateFlow<List<Podcast>>(emptyList())
    val podcasts: StateFlow<List<Podcast>> = _podcasts.asStateFlow()

    /**
     * The sort and filter flows are read by loadMyAffirmations and loadReminders at call time, so
     * each one must hold its new value before a reload starts.
     */
    private val _affirmationSortOrder = MutableStateFlow(AffirmationSortOrder.NEWEST)
    val affirmationSortOrder: StateFlow<AffirmationSortOrder> = _affirmationSortOrder.asStateFlow()

    private val _affirmationFilter = MutableStateFlow(AffirmationFilter.ALL)
    val affirmationFilter: StateFlow<AffirmationFilter> = _affirmationFilter.asStateFlow()

    private val _reminderSortOrder = MutableStateFlow(ReminderSortOrder.ALPHABETICAL)
    val reminderSortOrder: StateFlow<ReminderSortOrder> = _reminderSortOrder.asStateFlow()

    private val _reminderFilter = MutableStateFlow(ReminderFilter.ALL)
    val reminderFilter: StateFlow<ReminderFilter> = _reminderFilter.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Set by playContent when an item cannot be converted to a track, and reset to null by
     * clearError.
     */
    @JvmField val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    // ========== Playback State ==========

    @JvmField val _currentlyPlaying = MutableStateFlow<PlayerContent?>(null)
    /**
     * Set by playContent and cleared by stopPlayback. The tick loop reads its duration, and
     * selectPerceivedRandom reads its id to penalize a repeat.
     */
    val currentlyPlaying: StateFlow<PlayerContent?> = _currentlyPlaying.asStateFlow()

    /**
     * Moves between Idle, Playing and Buffering. Buffering doubles as the paused state for
     * togglePlayPause, and only Playing advances the position.
     */
    private val _playbackState = MutableStateFlow<PlaybackState>(IdleState.INSTANCE)
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    /**
     * Position in milliseconds. It is advanced by the tick loop, reset to 0 on play and stop, and
     * overwritten by seekTo.
     */
    @JvmField val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()

    // Transcription state: IDs of content with transcription enabled
    @JvmField val _transcriptionEnabled = MutableStateFlow(emptySet<String>())
    val transcriptionEnabled: StateFlow<Set<String>> = _transcriptionEnabled.asStateFlow()

    /**
     * Cache keyed by content id and filled by isTranscriptionEnabled, so repeated calls for the
     * same id return the same flow.
     */
    private val transcriptionFlows = mutableMapOf<String, StateFlow<Boolean>>()

    /** Completed once the one-time loads below have filled the lists; a play by id or at random waits for it. */
    private val listsLoaded = CompletableDeferred<Unit>()

    init {
        // One-time loads
        viewModelScope.launch {
            // The loads run one after another in a single coroutine, and each one replaces its
            // whole list.
            loadMyAffirmations()
            loadReminders()
            loadVoiceNotes()
            loadPodcasts()
            // This is reached only after all four lists are assigned, so code that awaits
            // listsLoaded sees every list filled.
            listsLoaded.complete(Unit)
        }
        
        // Simulated position updates while playing
        viewModelScope.launch {
            // observeAudioEngineState never returns, so it needs its own coroutine and cannot
            // follow the loads in the first one.
            observeAudioEngineState()
        }
    }

    /**
     * Convert PlayerContent to AudioTrack (pure data model).
     */
    fun convertToAudioTrack(content: PlayerContent): AudioTrack {
        // Each branch picks an audio source from the item's own fields and throws
        // IllegalStateException when none is present. playContent catches that exception and shows
        // its message.
        return when (content) {
            is Reminder -> {
                // A bundled resource id takes precedence over a file path
                val source = if (content.resourceId != null) {
                    ResourceResult(content.resourceId)
                } else if (content.filePath != null) {
                    FileSource(content.filePath)
                } else {
                     throw IllegalStateException("Reminder has no valid audio source")
                }
                AudioTrack(
                    id = content.id,
                    displayName = content.title,
                    source = source,
                    type = AudioTrackType.MUSIC,
                    // PlayerContent has no user-created kind (sourceType is bundled or influencer),
                    // so every item is reported as bundled.
                    metadata = TrackMetadata(contentSource = ItemSource.BUNDLED_INFLUENCER)
                )
            }
            is VoiceNote -> {
                val source = if (content.cachedPath != null) {
                    if (content.cachedPath.startsWith("android.resource://")) {
                        UriSource(content.cachedPath.toUri())
                    } else {
                        FileSource(content.cachedPath)
                    }
                } else {
                    throw IllegalStateException("Voice note not downloaded")
                }
                AudioTrack(
                    id = content.id,
                    displayName = content.title,
                    source = source,
                    type = AudioTrackType.VOICE_MESSAGE,
                    metadata = TrackMetadata(contentSource = ItemSource.BUNDLED_INFLUENCER)
                )
            }
            is Podcast -> {
                // Use filePath, falling back to cachedPath
                val sourcePath = content.filePath ?: content.cachedPath
                // When a podcast has both paths set, filePath is used and cachedPath is ignored.
                val source = if (sourcePath != null) {
                    if (sourcePath.startsWith("android.resource://")) {
                        UriSource(sourcePath.toUri())
                    } else {
                        FileSource(sourcePath)
                    }
                } else {
                    throw IllegalStateException("Podcast has no valid audio source")
                }
                AudioTrack(
                    id = content.id,
                    displayName = content.title,
                    source = source,
                    type = AudioTrackType.MUSIC,
                    metadata = TrackMetadata(contentSource = ItemSource.BUNDLED_INFLUENCER)
                )
            }
            else -> throw IllegalStateException("Unsupported content: $content")
        }
    }

    /**
     * Load Favorites with current sort order and filter.
     */
    suspend fun loadMyAffirmations() {
        // Favorites use the sort order and filter current at call time. Voice notes and podcasts
        // below always load with the ALL filter and no sort.
        val favorites = contentRepository.getMyFavorites(
            sortOrder = _affirmationSortOrder.value,
            filter = _affirmationFilter.value
        )
        _myAffirmations.value = favorites
        Log.d(TAG, "Loaded ${favorites.size} favorites")
    }

    suspend fun loadReminders() {
        val allReminders = contentRepository.getAvailableReminders(
            sortOrder = _reminderSortOrder.value,
            filter = _reminderFilter.value
        )
        _reminders.value = allReminders
        Log.d(TAG, "Loaded ${allReminders.size} reminders")
    }

    suspend fun loadVoiceNotes() {
        val notes = contentRepository.getVoiceNotes(filter = VoiceNoteFilter.ALL)
        _voiceNotes.value = notes
        Log.d(TAG, "Loaded ${notes.size} voice notes")
    }

    suspend fun loadPodcasts() {
        val loadedPodcasts = contentRepository.getAvailablePodcasts(filter = PodcastFilter.ALL)
        _podcasts.value = loadedPodcasts
        Log.d(TAG, "Loaded ${loadedPodcasts.size} podcasts")
    }

    suspend fun observeAudioEngineState() {
        // Simulate position updates
        while (true) {
            // The 100 ms delay matches the 100 ms added per tick, so the position roughly tracks
            // elapsed time. The delay is also where the loop stops once viewModelScope is
            // cancelled.
            delay(100)
            
            // Simulate playback position updates when playing
            if (_playbackState.value == PlayingState.INSTANCE) {
                // Ticks while Buffering or Idle change nothing, which freezes the position while
                // paused.
                _currentPosition.value = _currentPosition.value + 100
                
                // Check if content finished
                val currentPos = _currentPosition.value
                val duration = _currentlyPlaying.value?.duration
                // With duration 250 the ticks give 100, 200 and 300; at 300 the position is
                // clamped to 250 and the state goes Idle. A null duration lets the position grow
                // until stopPlayback.
                if (duration != null && currentPos >= duration) {
                    _currentPosition.value = duration
                    // _currentlyPlaying stays set after the item finishes, and togglePlayPause
                    // ignores the Idle state, so only a new play call restarts playback.
                    _playbackState.value = IdleState.INSTANCE
                }
            }
        }
    }

    /**
     * Stop the engine and hand a single track to the audio service orchestrator.
     */
    fun playInPlayerUI(content: PlayerContent) {
        // identityHashCode lets the logs show whether successive calls reach the same orchestrator
        // instance.
        Log.d(TAG, "playInPlayerUI: orchestrator=${System.identityHashCode(audioServiceOrchestrator)}")
        // Conversion runs before stopEngine, so an item without a source throws here and leaves
        // the current playback running.
        val track = convertToAudioTrack(content)
        Log.d(TAG, "playInPlayerUI: track=${track.id}, source=${track.source}")
        audioServiceOrchestrator.stopEngine()
        // The request holds only this one track. stopEngine is called just before it, so the
        // previous track stops before the new request is submitted.
        val request = SingleModeConfig(listOf(track), "PlayerUI")
        audioServiceOrchestrator.submitRequest(request)
    }

    /**
     * Perceived Randomness Algorithm.
     */
    fun <T : PlayerContent> selectPerceivedRandom(items: List<T>): T? {
        // Lists with zero or one item skip the weighting: an empty list gives null and a single
        // item is returned even if it is the one playing.
        if (items.isEmpty()) return null
        if (items.size == 1) return items.first()

        // 1. Calculate weights based on "freshness" (fewer plays = higher weight)
        val weights = items.map { item ->
            val playCount = if (item is Reminder) item.playCount else 0
            
            // Base weight (1.0)
            var weight = 1.0
            
            // Boost unplayed items (3x)
            if (playCount == 0) {
                weight *= 3.0
            } else if (playCount < 5) {
                // Items played 5 or more times keep weight 1.0.
                weight *= 2.0
            }
            
            // Penalize the currently playing item
            // Use ID comparison as safe equality check for sealed class instance
            if (_currentlyPlaying.value?.id == item.id) {
                // Combined with the boost, an unplayed item that is playing ends up at 0.9. Every
                // weight is therefore at least 0.3 and the total is positive.
                weight *= 0.3 // Drastically reduce chance of repeating immediately
            }
            
            Pair(item, weight)
        }

        // 2. Weighted Random Selection
        val totalWeight = weights.sumOf { it.second }
        // nextDouble(totalWeight) returns a value from 0 up to, but not including, totalWeight.
        var remaining = Random.nextDouble(totalWeight)

        // For weights 3.0, 2.0 and 0.9 (total 5.9) and a draw of 4.0, the loop gives 4.0 − 3.0 =
        // 1.0 and then 1.0 − 2.0 = −1.0, so the second item is chosen. Each item's chance equals
        // its share of the total.
        for ((item, weight) in weights) {
            remaining -= weight
            if (remaining <= 0.0) {
                return item
            }
        }

        // This returns the first item if floating-point rounding leaves remaining slightly above
        // zero after the last subtraction.
        return weights.firstOrNull()?.first // Fallback
    }

    /**
     * Clear error message.
     */
    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * Delete an affirmation by ID.
     */
    fun deleteAffirmation(affirmationId: String) {
        viewModelScope.launch {
            // Only the favorites list is reloaded after the delete; the other lists keep what they
            // last loaded.
            contentRepository.deleteAffirmation(affirmationId)
            loadMyAffirmations()
        }
    }

    /**
     * Play random content from any category.
     */
    fun playRandom() {
        viewModelScope.launch {
            // Waiting here keeps an early call from drawing from lists that are still empty.
            listsLoaded.await()
            val all: List<PlayerContent> =
                _myAffirmations.value + _reminders.value + _voiceNotes.value + _podcasts.value
            // An item that is both a favorite and a reminder appears twice in the combined list,
            // which doubles its chance. The draw is uniform and ignores play counts, and an empty
            // list plays nothing.
            all.randomOrNull()?.let { playContent(it) }
        }
    }

    /**
     * Play a random reminder.
     */
    fun playRandomReminder() {
        viewModelScope.launch {
            listsLoaded.await()
            // Only the reminders list is considered, with the freshness weights from
            // selectPerceivedRandom.
            selectPerceivedRandom(_reminders.value)?.let { playContent(it) }
        }
    }

    /**
     * Play a random item using perceived randomness algorithm.
     */
    fun playRandomWithPerceivedRandomness() {
        viewModelScope.launch {
            listsLoaded.await()
            val all: List<PlayerContent> =
                _myAffirmations.value + _reminders.value + _voiceNotes.value + _podcasts.value
            selectPerceivedRandom(all)?.let { playContent(it) }
        }
    }

    // Play individual content
    fun playContent(content: PlayerContent) {
        // State is updated only after playInPlayerUI returns, so a conversion failure leaves the
        // current item, position and state unchanged. Only IllegalStateException is caught; any
        // other exception escapes the coroutine.
        viewModelScope.launch {
            try {
                playInPlayerUI(content)
                _currentlyPlaying.value = content
                _currentPosition.value = 0L
                _playbackState.value = PlayingState.INSTANCE
            } catch (e: IllegalStateException) {
                _errorMessage.value = e.message
            }
        }
    }

    /**
     * Play content looked up by its ID in the loaded lists.
     */
    fun playContentById(contentId: String) {
        viewModelScope.launch {
            listsLoaded.await()
            val all: List<PlayerContent> =
                _myAffirmations.value + _reminders.value + _voiceNotes.value + _podcasts.value
            // The favorites list is searched first, so an id found in several lists resolves to
            // the favorites entry. An unknown id plays nothing and sets no error.
            all.firstOrNull { it.id == contentId }?.let { playContent(it) }
        }
    }

    /**
     * Resume playback.
     */
    fun resumePlayback() {
        viewModelScope.launch {
            // _playbackState is not changed here, so the tick loop keeps its current Playing or
            // paused behaviour.
            audioServiceOrchestrator.audioEngine?.resume()
        }
    }

    /**
     * Stop playback completely.
     */
    fun stopPlayback() {
        // After a stop, togglePlayPause sees Idle and does nothing until a new item is played.
        audioServiceOrchestrator.stopEngine()
        _playbackState.value = IdleState.INSTANCE
        _currentlyPlaying.value = null
        _currentPosition.value = 0L
    }

    /**
     * Toggle play/pause.
     */
    fun togglePlayPause() {
        // Only Playing and Buffering reach the engine; a null engine skips the call. This method
        // moves _playbackState between Playing and Buffering (paused), so the tick loop stops
        // while paused and the next tap resumes.
        when (val state = _playbackState.value) {
            is PlayingState -> {
                audioServiceOrchestrator.audioEngine?.pause()
                _playbackState.value = BufferingState.INSTANCE
            }
            is BufferingState -> {
                audioServiceOrchestrator.audioEngine?.resume()
                _playbackState.value = PlayingState.INSTANCE
            }
            else -> {
                Log.w(TAG, "togglePlayPause: Ignored (state is $state)")
            }
        }
    }

    /**
     * Update position for bookmarking.
     */
    fun updatePodcastBookmark(podcastId: String, positionMs: Long) {
        viewModelScope.launch {
            // The request runs in its own coroutine, and no flow here changes after the bookmark
            // is saved.
            contentRepository.updatePodcastBookmark(podcastId, positionMs)
        }
    }

    /**
     * Seek to specific position (milliseconds).
     */
    fun seekTo(positionMs: Long) {
        // The local position is set even when the engine is null. It is not clamped: if playback
        // is running, a seek past the duration is clamped to the duration on the next tick and the
        // state goes Idle.
        _currentPosition.value = positionMs
        audioServiceOrchestrator.audioEngine?.seekTo(positionMs)
    }

    // ========== Tab Navigation ==========

    fun selectTab(tab: PlayerTab) {
        _selectedTab.value = tab
        Log.d(TAG, "Selected tab: $tab")
    }

    // ========== Affirmation Sorting ==========

    fun setAffirmationSortOrder(sortOrder: AffirmationSortOrder) {
        // The value is stored before the reload is launched because loadMyAffirmations reads it
        // when it runs. The three setters below follow the same order.
        _affirmationSortOrder.value = sortOrder
        viewModelScope.launch {
            loadMyAffirmations()
        }
    }

    fun setAffirmationFilter(filter: AffirmationFilter) {
        _affirmationFilter.value = filter
        viewModelScope.launch {
            loadMyAffirmations()
        }
    }

    // ========== Reminder Sorting ==========

    fun setReminderSortOrder(sortOrder: ReminderSortOrder) {
        _reminderSortOrder.value = sortOrder
        viewModelScope.launch {
            loadReminders()
        }
    }

    fun setReminderFilter(filter: ReminderFilter) {
        _reminderFilter.value = filter
        viewModelScope.launch {
            loadReminders()
        }
    }

    /**
     * Refresh content data.
     */
    fun refresh() {
        // The four loads run in order again. listsLoaded was completed at init, so play calls made
        // during a refresh read whatever each list currently holds.
        viewModelScope.launch {
            loadMyAffirmations()
            loadReminders()
            loadVoiceNotes()
            loadPodcasts()
        }
    }
    
    // ========== Transcription Control ==========
    
    /**
     * Toggle transcription for specific content.
     */
    fun toggleTranscription(contentId: String, enabled: Boolean) {
        viewModelScope.launch {
            // Adding an id already in the set or removing one that is absent leaves the set
            // unchanged.
            _transcriptionEnabled.value = if (enabled) {
                _transcriptionEnabled.value + contentId
            } else {
                _transcriptionEnabled.value - contentId
            }
        }
    }
    
    /**
     * Check if transcription is enabled for content.
     */
    fun isTranscriptionEnabled(contentId: String): StateFlow<Boolean> {
        // Each content id gets one eagerly started flow, reused by later calls, that stays active
        // until viewModelScope is cancelled.
        return transcriptionFlows.getOrPut(contentId) {
            // The flow starts at false and takes the real value only once the mapped upstream
            // emits, so a read right after creation can show false for an enabled id.
            _transcriptionEnabled.map { it.contains(contentId) }
                .stateIn(viewModelScope, SharingStarted.Eagerly, false)
        }
    }
}
