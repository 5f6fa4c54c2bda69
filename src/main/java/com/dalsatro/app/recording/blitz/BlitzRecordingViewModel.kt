package com.dalsatro.app.recording.blitz

import affirmation.ContentRepository
import affirmation.UserRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.affirmation2.BlitzRecordingEvent
import app.affirmation2.BlitzUiState
import app.affirmation2.RecordingPhase
import app.affirmation2.RecordingSaveJob
import app.affirmation2.SuggestionCollector
import app.flow.AtomicCounter
import app.recording.RecordingController
import app.recording.RecordingManager
import app.recording2.NoiseProfileStore
import app.security.EncryptedFileManager
import app.telemetry.AnalyticsTracker
import app.telemetry.BlitzRecordingStartedEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import gamification.MilestoneUnlockRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Blitz recording: works through a queue of affirmations, one take each. A take starts the
 * recorder ([startRecording]); [stopRecording] hands it to [RecordingSaveJob], which saves it and
 * moves the queue on. Skipped items stay unrecorded; the summary comes when no item is pending.
 */
@HiltViewModel
class BlitzRecordingViewModel @Inject constructor(
    internal val suggestionCollector: SuggestionCollector,
    internal val userRepository: UserRepository,
    internal val contentRepository: ContentRepository,
    internal val recordingManager: RecordingManager,
    internal val encryptedFileManager: EncryptedFileManager,
    internal val milestoneUnlockRepository: MilestoneUnlockRepository,
    internal val analyticsTracker: AnalyticsTracker,
    internal val noiseProfileStore: NoiseProfileStore,
    internal val atomicCounter: AtomicCounter
) : ViewModel() {

    /** Recordings made here belong to the local user, as in the sinewave recording flow. */
    val userId: String = "local"

    val _uiState = MutableStateFlow(BlitzUiState())
    val uiState: StateFlow<BlitzUiState> = _uiState.asStateFlow()

    val _events = MutableSharedFlow<BlitzRecordingEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<BlitzRecordingEvent> = _events.asSharedFlow()

    /** The save job looks the next milestone up under this name. */
    internal val recordingGamificationService: MilestoneUnlockRepository
        get() = milestoneUnlockRepository

    var isRecording = false
    var recordingStartTime = 0L
    var noiseProfileCaptured = false

    /** The recorder's temporary file for the take in progress; null between takes. */
    var tempRecordingPath: String? = null

    /**
     * Builds the queue from the favourited ids, or from one category when [categorySlug] is set;
     * the state keeps [categorySlug] for the summary. [recordingLabel] is not kept.
     */
    fun buildQueue(affirmations: List<String>, categorySlug: String?, recordingLabel: String?, preBlitzRecordedCount: Int) {
        viewModelScope.launch {
            try {
                val queue = suggestionCollector.collectSuggestions(affirmations, null, userId, categorySlug)
                _uiState.value = BlitzUiState(
                    isLoading = false,
                    queue = queue,
                    error = if (queue.items.isEmpty()) "No affirmations to record" else null,
                    categorySlug = categorySlug,
                    preBlitzRecordedCount = preBlitzRecordedCount
                )
                if (queue.items.isNotEmpty()) analyticsTracker.track(BlitzRecordingStartedEvent(queue.items.size))
            } catch (e: Exception) {
                _uiState.value = BlitzUiState(isLoading = false, error = "Failed to build recording queue: ${e.message}")
            }
        }
    }

    fun startRecording() {
        if (isRecording || _uiState.value.queue.currentItem == null) return
        viewModelScope.launch {
            try {
                isRecording = true
                atomicCounter.counter.incrementAndGet()
                recordingStartTime = System.currentTimeMillis()
                val recorder = (recordingManager as RecordingController).state
                // The room's noise is sampled once per session: a stored profile less than a
                // week old is reused, otherwise 3 s are recorded before the first take.
                if (!noiseProfileCaptured) {
                    val cachedProfile = noiseProfileStore.loadNoiseProfile()
                    val cachedMeta = noiseProfileStore.loadProfileMeta()
                    if (cachedProfile != null && cachedMeta != null && !cachedMeta.isExpired) {
                        recorder.noiseProfile = cachedProfile
                    } else {
                        recorder.loadNoiseProfile(3000)
                    }
                    noiseProfileCaptured = true
                }
                tempRecordingPath = recorder.startRecording()
                _uiState.value = _uiState.value.copy(
                    recordingState = RecordingPhase.RECORDING,
                    currentDurationMs = 0L,
                    amplitude = 0f
                )
            } catch (e: Exception) {
                finishCapture()
                _uiState.value = _uiState.value.copy(error = "Recording failed: ${e.message}")
            }
        }
    }

    /** Ends the take and saves it; [RecordingSaveJob] advances the queue. */
    fun stopRecording() {
        if (!isRecording) return
        viewModelScope.launch { RecordingSaveJob(this@BlitzRecordingViewModel).run() }
    }

    /** Marks the capture finished; safe to call more than once. */
    fun finishCapture() {
        if (isRecording) {
            isRecording = false
            atomicCounter.counter.decrementAndGet()
        }
    }

    /** Leaves the current item unrecorded and moves to the next pending one. */
    fun skipCurrent() {
        if (isRecording) {
            recordingManager.stopRecording()
            finishCapture()
            tempRecordingPath = null
        }
        val queue = _uiState.value.queue
        val item = queue.currentItem ?: return
        val updated = queue.copy(
            skipped = queue.skipped + item.affirmationId,
            currentIndex = queue.nextPendingIndex(queue.currentIndex + 1)
        )
        _uiState.value = _uiState.value.copy(queue = updated, recordingState = RecordingPhase.IDLE)
        if (updated.currentIndex >= updated.items.size) emitSummary()
    }

    /** Previews the takes recorded so far in a short journey. */
    fun launchMiniJourney() {
        _events.tryEmit(BlitzRecordingEvent.NavigateToPlayerAlt(_uiState.value.queue.completedIds))
    }

    /** Plays a full journey made from the recorded affirmations. */
    fun launchBlitzJourney() {
        _events.tryEmit(BlitzRecordingEvent.NavigateToFullPlayer(_uiState.value.queue.completedIds))
    }

    fun close() {
        if (isRecording) {
            recordingManager.stopRecording()
            finishCapture()
        }
        _events.tryEmit(BlitzRecordingEvent.Reset)
    }

    fun dismissMilestone() {
        _uiState.value = _uiState.value.copy(milestoneReached = null)
    }

    private fun emitSummary() {
        val state = _uiState.value
        _events.tryEmit(
            BlitzRecordingEvent.ShowSummary(
                completed = state.queue.completed.size,
                skipped = state.queue.skipped.size,
                completedIds = state.queue.completedIds,
                categorySlug = state.categorySlug,
                preBlitzCount = state.preBlitzRecordedCount
            )
        )
    }

    override fun onCleared() {
        if (isRecording) {
            recordingManager.stopRecording()
            finishCapture()
        }
        super.onCleared()
    }
}
