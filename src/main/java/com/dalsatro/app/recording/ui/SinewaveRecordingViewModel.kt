package com.dalsatro.app.recording.ui

import affirmation.ContentRepository
import affirmation.UserRepository
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.affirmation.sync.AffirmationRepository
import app.affirmation2.SuggestionCollector
import app.backup.RecordingStorage
import app.content.BundlePreferences
import app.content.BundleRepository
import app.flow.AtomicCounter
import app.journey.data.AffirmationAccessGate
import app.journey.data.RecordingPicker
import app.premium.PremiumManager
import app.recording.RecordingManager
import androidx.lifecycle.viewModelScope
import app.journey3.UserRecording
import app.recording.ui.CelebrationButtonLabel
import app.recording.ui.EntryMode
import app.recording.ui.OverwriteConfirmation
import app.recording.ui.ReRecordAction
import app.recording.ui.RecordingDialogAction
import app.recording.ui.RecordingPhase
import app.recording.ui.SaveRecordingAction
import app.recording.ui.SinewaveRecordingUiState
import app.recording.ui.StartRecordingAction
import app.recording.ui.StopRecordingAction
import app.recording.ui.TogglePreviewAction
import app.recording.ui.UpdateDraftAction
import android.media.MediaPlayer
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.recording.ui.LaunchShareMyVoice
import app.recording.ui.PlaybackCompletionListener
import app.recording.ui.saveRecordingContinuation
import bundle.MediaSources
import app.common.AppUtils
import java.io.File
import java.util.UUID
import org.json.JSONArray
import app.affirmation2.AffirmationUtils
import app.journey3.UserAffirmation
import app.recording.ui.BlitzAffirmationItem
import app.recording.ui.BlitzQueueRestorer
import app.recording.ui.BlitzQueuePopulator
import app.recording.ui.DragState
import app.recording.ui.ItemRecord
import app.recording.ui.autoStopMeterLoop
import app.recording.ui.continueIntoQueue
import app.recording.ui.RecordNextAction
import app.recording.ui.SaveAlarmRecordingAction
import app.recording.ui.SkipAffirmationAction
import app.recording.ui.bonusSkipCoroutine
import app.recording.ui.LaunchMiniJourney
import app.affirmation2.AffirmationPlanner
import app.affirmation2.PlayerConfigFactory
import app.bonus.BonusCatalog
import app.bonus.BonusCollections
import app.recording.ui.IAmNPromptPending
import app.recording.ui.IAmNPromptSkipped
import app.recording2.NoiseProfileStore
import app.recording2.VolumeCalibrationStore
import app.retention.RetentionOrchestrator
import app.security.EncryptedFileManager
import app.telemetry.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import milestones.CohortResolver
import gamification.MilestoneUnlockRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import app.recording.ui.LoadFfSegmentTask
import app.recording.ui.SfSegmentLoader
import app.recording.ui.loadPfSegment
import app.recording.ui.loadPmSegment
import app.recording.ui.referencePreviewContinuation
import app.recording.ui.recordingStartCountdown

/**
 * The sinewave recording flow (record, trim, save, re-record, alarm-voice and blitz queue modes).
 * It holds the flow's state and the paths of the take in progress; the steps of the flow live in
 * the files of app.recording.ui, which read and write these members. The launch extras of
 * [SinewaveRecordingActivity] arrive through [savedStateHandle].
 */
@HiltViewModel
class SinewaveRecordingViewModel @Inject constructor(
    val recordingManager: RecordingManager,
    val analyticsCollector: CohortResolver,
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    val userAffirmationRepository: AffirmationRepository,
    val suggestionCollector: SuggestionCollector,
    val premiumManager: PremiumManager,
    val application: Application,
    val savedStateHandle: SavedStateHandle,
    val retentionOrchestrator: RetentionOrchestrator,
    val volumeCalibrationStore: VolumeCalibrationStore,
    val noiseProfileStore: NoiseProfileStore,
    val analyticsTracker: AnalyticsTracker,
    val milestoneUnlockRepository: MilestoneUnlockRepository,
    val bundleRepository: BundleRepository,
    val bundlePreferences: BundlePreferences,
    val affirmationAccessGate: AffirmationAccessGate,
    val recordingPicker: RecordingPicker,
    val recordingStorage: RecordingStorage,
    val encryptedFileManager: EncryptedFileManager,
    val atomicCounter: AtomicCounter,
) : ViewModel() {

    /** The flow's steps check recording access through the affirmation access gate. */
    val recordingAccessGate: AffirmationAccessGate
        get() = affirmationAccessGate

    val _uiState = MutableStateFlow(SinewaveRecordingUiState())
    val uiState: StateFlow<SinewaveRecordingUiState> = _uiState.asStateFlow()

    val _events = MutableSharedFlow<CelebrationButtonLabel>(extraBufferCapacity = 8)
    val events: SharedFlow<CelebrationButtonLabel> = _events.asSharedFlow()

    /** Where the launch came from (EXTRA_SOURCE), e.g. "challenge_notification" or "recording_nudge". */
    val inputSource: String?
        get() = savedStateHandle.get<String>("source") // SinewaveRecordingActivity.EXTRA_SOURCE

    /** The favourited affirmation ids a blitz queue is built from (EXTRA_FAVOURITED_IDS). */
    val inputFavouritedIds: Array<String>?
        get() = savedStateHandle.get<Array<String>>("favourited_ids") // SinewaveRecordingActivity.EXTRA_FAVOURITED_IDS

    // ── The take in progress ────────────────────────────────────────
    var recordingFilePath: String? = null
    var rawFilePath: String? = null
    var processedFilePath: String? = null
    var dspJob: Job? = null
    /** The level meter of the take in progress, which also stops a take that runs too long (autoStopMeterLoop). */
    var meterJob: Job? = null

    // ── Reference voice segments of the preview ─────────────────────
    var pmSegmentPath: String? = null
    var pfSegmentPath: String? = null
    var sfSegmentPath: String? = null
    var ffSegmentPath: String? = null

    // ── Session bookkeeping ─────────────────────────────────────────
    var previousUiState: SinewaveRecordingUiState? = null
    var saveStartedAt: Long? = null
    var hasStartedRecordingThisSession = false
    var showExitConfirmation = false
    var lastSkippedAffirmationId: String? = null
    var lastSavedRecordingId: String? = null

    /** Priming affirmation ids, computed once per view model; an empty set is cached too. */
    var pmAffirmationIdsCache: Set<String>? = null

    var previewPlayer: MediaPlayer? = null

    /** Seeds the flow from the launch extras, once: the affirmation to record and the entry mode. */
    fun start(entryMode: String?, affirmationId: String?, affirmationText: String?, recordingId: String?) {
        if (hasStartedRecordingThisSession || _uiState.value.affirmationId != null) return
        _uiState.value = _uiState.value.copy(
            // "blitz_queue" is SinewaveRecordingActivity.MODE_BLITZ_QUEUE.
            entryMode = if (entryMode == "blitz_queue") EntryMode.BLITZ_QUEUE else if (entryMode == "alarm_capture") EntryMode.ALARM_CAPTURE else EntryMode.CONTENT_DRIVEN,
            affirmationId = affirmationId,
            affirmationText = affirmationText ?: "",
            isReRecording = recordingId != null,
        )
        if (_uiState.value.entryMode == EntryMode.BLITZ_QUEUE) viewModelScope.launch { loadBlitzQueue() }
    }

    // ── Blitz queue ─────────────────────────────────────────────────

    /** Builds the blitz queue from the favourited ids, then the user's own, least-heard and picked affirmations. */
    inner class BlitzQueueSource {
        suspend fun populate(favouritedIds: List<String> = emptyList()) =
            suggestionCollector.collectSuggestions(favouritedIds, userId = "local")

        suspend fun buildBlitzQueue() = populate()
    }

    /** The bonus catalogue bundled with the app; null when it can't be read. */
    fun loadBonusCatalog(): BonusCatalog? = try {
        BonusCollections.parseCatalog(application.assets.open(BonusCollections.collectionsFileName()).bufferedReader().use { it.readText() })
    } catch (e: Exception) {
        null
    }

    /** The "I am N" chain after the line numbered [count]: the next free numbers, in the recorded line's category. */
    suspend fun buildIAmNContinuationQueue(count: Int): List<BlitzAffirmationItem> {
        val all = userAffirmationRepository.getAllAffirmations("local")
        val category = all.firstOrNull { it.id == _uiState.value.affirmationId }?.uxCategory ?: ""
        val seen = HashSet<Int>()
        return AffirmationUtils.createPlannedItems(count + 1, all).mapNotNull { item ->
            val text = AffirmationUtils.suggestAlternativeText(item.canonicalText, all, seen, item.affirmationId) ?: return@mapNotNull null
            AffirmationUtils.parseAffirmationNumber(text)?.let { seen.add(it) }
            BlitzAffirmationItem(id = item.affirmationId, text = text, source = "i_am_n|$category", isCompleted = false)
        }
    }

    /** The bonus subject's next lines after [text] that the user hasn't recorded, four at most. */
    suspend fun buildBonusContinuationQueue(text: String?): List<BlitzAffirmationItem> {
        val catalog = loadBonusCatalog() ?: return emptyList()
        val all = userAffirmationRepository.getAllAffirmations("local")
        val usedIds = HashSet<String>()
        return AffirmationPlanner.pickCandidates(text ?: return emptyList(), catalog, recordedBonusTexts(), 4).mapNotNull { line ->
            AffirmationPlanner.resolveItem(line, catalog, all, usedIds)?.let { item ->
                usedIds.add(item.affirmationId)
                BlitzAffirmationItem(id = item.affirmationId, text = item.text, source = "bonus|${item.collectionSlug}|${item.chipSlug}", isCompleted = false)
            }
        }
    }

    /** Goes on recording [queue] as a blitz queue, from its first item. */
    suspend fun enterBlitzQueue(queue: List<BlitzAffirmationItem>) {
        if (queue.isEmpty()) return
        _uiState.value = _uiState.value.copy(
            entryMode = EntryMode.BLITZ_QUEUE, blitzQueue = queue, blitzCurrentIndex = 0, blitzTotalCount = queue.size,
            selectedPerspective = Perspective.I,
        )
        continueBlitzQueue()
    }

    /**
     * Skips a bonus line of the queue for the next line of its subject that the user hasn't recorded
     * and the queue doesn't hold; false when the item shown is no bonus line or no line is left.
     */
    suspend fun advanceBonusSkip(): Boolean {
        val state = _uiState.value
        val current = state.blitzQueue.getOrNull(state.blitzCurrentIndex) ?: return false
        if (state.entryMode != EntryMode.BLITZ_QUEUE || !current.source.startsWith("bonus|")) return false
        val catalog = loadBonusCatalog() ?: return false
        val texts = recordedBonusTexts() + state.blitzQueue.map { it.text }
        val line = AffirmationPlanner.pickCandidates(current.text, catalog, texts, 1).firstOrNull() ?: return false
        val usedIds = state.blitzQueue.map { it.id }.toSet()
        val item = AffirmationPlanner.resolveItem(line, catalog, userAffirmationRepository.getAllAffirmations("local"), usedIds) ?: return false
        val queue = state.blitzQueue.toMutableList()
        queue[state.blitzCurrentIndex] = current.copy(id = item.affirmationId, text = item.text, source = "bonus|${item.collectionSlug}|${item.chipSlug}")
        _uiState.value = state.copy(blitzQueue = queue, affirmationId = item.affirmationId, affirmationText = item.text)
        return true
    }

    /**
     * Skips the item shown: in a queue it leaves the queue and the next item comes; otherwise another
     * catalogue affirmation is picked to record in the user's own voice.
     */
    suspend fun skipToCatalogIVoice() {
        val state = _uiState.value
        if (state.entryMode == EntryMode.BLITZ_QUEUE && state.blitzCurrentIndex < state.blitzQueue.size) {
            val queue = state.blitzQueue.toMutableList().apply { removeAt(state.blitzCurrentIndex) }
            _uiState.value = state.copy(blitzQueue = queue, blitzTotalCount = queue.size)
            continueBlitzQueue()
        } else {
            skipAffirmation()
        }
    }

    /** When no queue can follow, the recorded affirmation plays in a short journey. */
    suspend fun handleLaunchPreviewJourney() {
        _events.emit(LaunchMiniJourney(PlayerConfigFactory.createPlayerConfig(listOfNotNull(_uiState.value.affirmationId))))
    }

    val blitzQueuePopulator = BlitzQueueSource()

    /**
     * Publishes the blitz queue: the one the launch handed over as JSON (EXTRA_BLITZ_QUEUE_JSON), else one
     * built from the favourited ids; a queued prompt at the current index is resolved before its take.
     */
    private suspend fun loadBlitzQueue() {
        // A queue holds first-person lines (the suggestions' claim check, the "I am N" chain): takes are the user's I recordings.
        _uiState.value = _uiState.value.copy(selectedPerspective = Perspective.I)
        val json = savedStateHandle.get<String>("blitz_queue_json") // SinewaveRecordingActivity.EXTRA_BLITZ_QUEUE_JSON
        if (json != null) BlitzQueueRestorer(this, json)() else BlitzQueuePopulator(this)()
        val current = _uiState.value.blitzQueue.getOrNull(_uiState.value.blitzCurrentIndex)
        if (current != null && current.isPrompt) continueBlitzQueue()
    }

    private val BlitzAffirmationItem.isPrompt: Boolean
        get() = source.startsWith("i_am_n|") || source.startsWith("bonus|")

    /**
     * The queue's entries: id, text and source ("theme" for bonus lines). An "I am N" entry of a chain
     * carries only its number; it gets its text and a new user-affirmation id.
     */
    fun parseBlitzQueueJson(json: String): List<BlitzAffirmationItem> {
        val entries = JSONArray(json)
        return List(entries.length()) { i ->
            val entry = entries.getJSONObject(i)
            val number = if (entry.has("number")) entry.getInt("number") else null
            BlitzAffirmationItem(
                id = entry.optString("id").ifEmpty { "ua_" + UUID.randomUUID() },
                text = entry.optString("text").ifEmpty { if (number != null) "I am $number" else "" },
                source = entry.optString("source").ifEmpty { entry.optString("theme") },
                isCompleted = false,
            )
        }
    }

    /**
     * Resolves a queued prompt into the item to record. An "I am N" prompt becomes the user's affirmation
     * with that number, written when there is none yet (another free number when N is taken; none left
     * skips it). A bonus line the user has recorded already is skipped.
     */
    suspend fun resolveIAmNPrompt(item: BlitzAffirmationItem, queue: List<BlitzAffirmationItem>): DragState {
        if (item.source.startsWith("bonus|")) {
            return if (item.text in recordedBonusTexts()) IAmNPromptSkipped else ItemRecord(item)
        }
        val number = AffirmationUtils.parseAffirmationNumber(item.text) ?: return IAmNPromptSkipped
        val all = userAffirmationRepository.getAllAffirmations("local")
        all.firstOrNull { it.perspective == Perspective.I && AffirmationUtils.parseAffirmationNumber(it.text) == number }
            ?.let { return ItemRecord(item.copy(id = it.id, text = it.text)) }
        val used = queue.mapNotNull { AffirmationUtils.parseAffirmationNumber(it.text) }.toSet()
        val text = AffirmationUtils.suggestAlternativeText(item.text, all, used, item.id) ?: return IAmNPromptSkipped
        val now = System.currentTimeMillis()
        userAffirmationRepository.insertAffirmation(
            UserAffirmation(
                id = item.id, userId = "local", text = text, perspective = Perspective.I,
                uxCategory = item.source.substringAfter("i_am_n|"), customTheme = null, isActive = true,
                createdAt = now, updatedAt = now, origin = "iamn",
            )
        )
        return ItemRecord(item.copy(text = text))
    }

    /**
     * Moves the queue on to the item at the current index after a save: a queued prompt there is
     * resolved first (a skipped one leaves the queue), then the item is shown ready for its take.
     */
    suspend fun continueBlitzQueue() {
        val queue = _uiState.value.blitzQueue.toMutableList()
        val index = _uiState.value.blitzCurrentIndex
        while (index < queue.size && queue[index].isPrompt) {
            when (val result = resolveIAmNPrompt(queue[index], queue)) {
                is ItemRecord -> { queue[index] = result.item; break }
                IAmNPromptSkipped -> queue.removeAt(index)
                IAmNPromptPending -> break
            }
        }
        val current = queue.getOrNull(index)
        _uiState.value = _uiState.value.copy(
            flowState = if (current != null) RecordingPhase.IDLE else RecordingPhase.POST_SAVE_PREVIEW,
            affirmationText = current?.text ?: "",
            affirmationId = current?.id,
            blitzQueue = queue,
            blitzTotalCount = queue.size,
            errorMessage = null,
        )
        savedStateHandle["blitz_current_index"] = index
        current?.let { loadAllVoicePreviews(it.id) }
    }

    /** One button of the screen: record, stop, listen, record again or save the take. */
    fun onAction(action: UpdateDraftAction) {
        when (action) {
            StartRecordingAction -> {
                val recordingsDir = File(application.filesDir, "recordings")
                recordingsDir.mkdirs()
                recordingFilePath = File(recordingsDir, "sinewave_" + System.currentTimeMillis() + ".ogg").absolutePath
                hasStartedRecordingThisSession = true
                _uiState.value = _uiState.value.copy(errorMessage = null)
                // 3-2-1 (and the room-noise profile), then the microphone starts: startRecording.
                viewModelScope.launch { recordingStartCountdown(this@SinewaveRecordingViewModel) }
            }
            StopRecordingAction -> {
                val path = recordingFilePath ?: return
                meterJob?.cancel()
                // An alarm sound is saved as soon as its take ends, and the screen returns it (RecordingSaved).
                if (_uiState.value.entryMode == EntryMode.ALARM_CAPTURE) {
                    _uiState.value = _uiState.value.copy(isProcessing = true)
                    viewModelScope.launch { SaveAlarmRecordingAction(this@SinewaveRecordingViewModel).run() }
                    return
                }
                _uiState.value = _uiState.value.copy(isProcessing = true)
                viewModelScope.launch {
                    recordingManager.getRecordingResult(path).fold(
                        onSuccess = { recording ->
                            rawFilePath = recording.filePath
                            processedFilePath = recording.filePath
                            _uiState.value = _uiState.value.copy(
                                flowState = RecordingPhase.PREVIEW,
                                recordingDurationMs = recording.durationMs,
                                isProcessing = false,
                            )
                        },
                        onFailure = { failure ->
                            _uiState.value = _uiState.value.copy(
                                flowState = RecordingPhase.ERROR,
                                isProcessing = false,
                                errorMessage = failure.message ?: "Recording failed",
                            )
                        },
                    )
                }
            }
            TogglePreviewAction -> togglePreview()
            RecordNextAction -> viewModelScope.launch { continueIntoQueue(this@SinewaveRecordingViewModel) }
            SkipAffirmationAction -> viewModelScope.launch { bonusSkipCoroutine(this@SinewaveRecordingViewModel) }
            ReRecordAction -> {
                stopPreview()
                // After a save in a blitz queue, "Record another" goes on to the queue's next item.
                if (_uiState.value.entryMode == EntryMode.BLITZ_QUEUE && _uiState.value.flowState == RecordingPhase.POST_SAVE_PREVIEW) {
                    viewModelScope.launch { continueBlitzQueue() }
                    return
                }
                processedFilePath = null
                _uiState.value = _uiState.value.copy(flowState = RecordingPhase.SETUP, showQualityWarningDialog = false, errorMessage = null)
            }
            SaveRecordingAction -> saveTake(overwrite = false)
            RecordingDialogAction -> saveTake(overwrite = true)
        }
    }

    private fun togglePreview() {
        if (previewPlayer != null) {
            stopPreview()
            return
        }
        val path = processedFilePath ?: return
        playPreview(1) { setDataSource(path) }
        _uiState.value = _uiState.value.copy(isPreviewPlaying = true)
    }

    fun stopPreview() {
        releasePreviewPlayer()
        _uiState.value = _uiState.value.copy(isPreviewPlaying = false)
    }

    /** Plays a preview; its end reaches [PlaybackCompletionListener] of [kind] (0 reference voice, 1 the take). */
    private fun playPreview(kind: Int, setSource: MediaPlayer.() -> Unit) {
        previewPlayer = MediaPlayer().apply {
            setSource()
            setOnCompletionListener(PlaybackCompletionListener(this@SinewaveRecordingViewModel, kind))
            prepare()
            start()
        }
    }

    private fun releasePreviewPlayer() {
        previewPlayer?.release()
        previewPlayer = null
    }

    /**
     * Stores the take as the user's recording of the affirmation shown. When the affirmation has
     * recordings already, it first asks (OverwriteConfirmation) unless [overwrite] is the answer.
     */
    private fun saveTake(overwrite: Boolean) {
        val path = processedFilePath ?: return
        val state = _uiState.value
        stopPreview()
        _uiState.value = state.copy(flowState = RecordingPhase.SAVING, isSaving = true, showOverwriteDialog = false)
        viewModelScope.launch {
            try {
                val title = state.displayTitle
                val existingCount = if (title != null) userRepository.countRecordingsForAffirmation(userId = "local", affirmationId = title) else 0
                if (existingCount > 0 && !overwrite) {
                    // The count shown is the version this save would become: 2 existing gives 3.
                    _uiState.value = _uiState.value.copy(
                        flowState = RecordingPhase.PREVIEW, isSaving = false,
                        showOverwriteDialog = true, existingRecordingCount = existingCount + 1,
                    )
                    _events.emit(OverwriteConfirmation(state.displayText, existingCount))
                    return@launch
                }
                doSave(path, existingCount + 1)
                _uiState.value = _uiState.value.copy(isSaving = false)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(flowState = RecordingPhase.PREVIEW, isSaving = false, errorMessage = "Save failed: ${e.message}")
            }
        }
    }

    /**
     * Stores the take at [path] as the user's recording of the affirmation shown ([version] is the
     * take's number among that affirmation's recordings), then moves the flow on past the save.
     */
    suspend fun doSave(path: String, version: Int) {
        val state = _uiState.value
        val id = UUID.randomUUID().toString()
        userRepository.saveRecording(
            UserRecording(
                id = id,
                userId = "local",
                affirmationId = state.displayTitle,
                customText = state.customAffirmationDraft.ifBlank { null },
                // The repository stores I and You: the screen's other names of a person are stored as those.
                perspective = when (state.selectedPerspective) {
                    Perspective.FIRST_PERSON -> Perspective.I
                    Perspective.YOU, Perspective.SECOND_PERSON -> Perspective.You
                    else -> state.selectedPerspective
                },
                filePath = path,
                durationMs = state.recordingDurationMs.toInt(),
                createdAt = System.currentTimeMillis(),
            )
        )
        lastSavedRecordingId = id
        _uiState.value = _uiState.value.copy(pendingOverwriteVersion = version)
        saveRecordingContinuation(id)
        // The queue's place outlives the screen, for BlitzQueueRestorer and BlitzQueuePopulator to restore.
        if (_uiState.value.entryMode == EntryMode.BLITZ_QUEUE) savedStateHandle["blitz_current_index"] = _uiState.value.blitzCurrentIndex
    }

    /**
     * Starts the microphone capture once the countdown has run (its raw file is [rawFilePath]; the take
     * is processed into [recordingFilePath] on stop); a failure shows the error phase.
     */
    suspend fun startRecording() {
        try {
            rawFilePath = recordingManager.state.startRecording()
            hasStartedRecordingThisSession = true
            _uiState.value = _uiState.value.copy(
                flowState = RecordingPhase.RECORDING, countdownDigit = 0, recordingDurationMs = 0L, errorMessage = null,
            )
            meterJob = viewModelScope.launch { autoStopMeterLoop(this@SinewaveRecordingViewModel) }
        } catch (e: Exception) {
            _uiState.value = _uiState.value.copy(
                flowState = RecordingPhase.ERROR, countdownDigit = 0, errorMessage = e.message ?: AppUtils.recordingErrorTitle,
            )
        }
    }

    /** The stop button's step, also taken when the meter stops a take that runs too long. */
    fun handleTapStop() = onAction(StopRecordingAction)

    /** Loads the four reference voices' segments of [affirmationId] side by side, for their previews. */
    suspend fun loadAllVoicePreviews(affirmationId: String) = coroutineScope {
        _uiState.value = _uiState.value.copy(
            pmPreviewLoading = true, pfPreviewLoading = true, sfPreviewLoading = true, ffPreviewLoading = true,
        )
        launch { loadPmSegment(this@SinewaveRecordingViewModel, affirmationId) }
        launch { loadPfSegment(this@SinewaveRecordingViewModel, affirmationId) }
        launch { SfSegmentLoader(this@SinewaveRecordingViewModel, affirmationId).load() }
        launch { LoadFfSegmentTask(this@SinewaveRecordingViewModel, affirmationId).run() }
    }

    /** Plays a few seconds of the reference voice when the flow was opened from a challenge or nudge. */
    fun autoPlayChallengePreview() {
        viewModelScope.launch { referencePreviewContinuation(this@SinewaveRecordingViewModel) }
    }

    /** Ids of the affirmations the user has recorded. */
    suspend fun recordedAffirmationIds(): Set<String> = userRepository.getRecordedAffirmationIds("local")

    /** Texts of the user's recordings of their own and bonus prompts (kept as the recording's text). */
    suspend fun recordedBonusTexts(): Set<String> =
        userRepository.getUserRecordings("local", resolvePaths = false).mapNotNull { it.customText }.toSet()

    /** Shows an affirmation that the picker chooses among those not yet recorded, leaving out [excludeIds]. */
    suspend fun launchRecordingNudgePick(excludeIds: Set<String>) {
        val pick = recordingPicker.pickCandidates(count = 1, excludedIds = excludeIds).firstOrNull() ?: return
        _uiState.value = _uiState.value.copy(
            flowState = RecordingPhase.SETUP,
            affirmationId = pick.affirmationId,
            affirmationText = pick.text,
            errorMessage = null,
        )
        loadDirectRecordMetadata(pick.affirmationId)
    }

    /** Replaces the affirmation shown (one the gate blocks, or one the user skips) with another pick. */
    suspend fun skipAffirmation() {
        lastSkippedAffirmationId = _uiState.value.affirmationId
        launchRecordingNudgePick(setOfNotNull(lastSkippedAffirmationId))
    }

    /** Shows the text of [contentId]: the user's own affirmation of that id, else the catalogue's. */
    suspend fun resolveBonusOrUserPrompt(contentId: String) {
        val promptText = userAffirmationRepository.getAffirmationById(contentId)?.text
            ?: contentRepository.getAffirmation(contentId)?.canonicalText
            ?: return
        _uiState.value = _uiState.value.copy(affirmationId = contentId, affirmationText = promptText)
    }

    /** Loads the text of the affirmation the flow was opened for, when the launch gave none. */
    suspend fun loadAffirmationPrompt() {
        val state = _uiState.value
        val id = state.affirmationId ?: return
        if (state.affirmationText.isNotBlank()) return
        val text = contentRepository.getAffirmation(id)?.canonicalText ?: return
        _uiState.value = _uiState.value.copy(affirmationText = text)
    }

    /** How many recordings the affirmation has already, so that a save can ask before adding another. */
    suspend fun loadDirectRecordMetadata(affirmationId: String) {
        val count = userRepository.countRecordingsForAffirmation("local", affirmationId)
        _uiState.value = _uiState.value.copy(existingRecordingCount = count, isReRecording = count > 0)
    }

    /** Plays the reference voice's segment of the affirmation shown (loaded by the segment loaders). */
    fun handleReferencePreview(voice: ReferenceVoice) {
        val path = when (voice) {
            ReferenceVoice.PM -> pmSegmentPath
            ReferenceVoice.PF -> pfSegmentPath
            ReferenceVoice.SF -> sfSegmentPath
            ReferenceVoice.FF -> ffSegmentPath
            else -> null
        } ?: return
        stopReferencePreview()
        playPreview(0) { MediaSources.setPlayerSource(application, path, this, path) }
        _uiState.value = _uiState.value.copy(playingReferenceVoice = voice, isPreviewPlaying = false)
    }

    fun stopReferencePreview() {
        releasePreviewPlayer()
        _uiState.value = _uiState.value.copy(playingReferenceVoice = null)
    }

    companion object {
        /** A reference voice finished playing (PlaybackCompletionListener kind 0). */
        @JvmStatic
        fun onReferencePreviewCompletion(viewModel: SinewaveRecordingViewModel, player: MediaPlayer) {
            if (viewModel.previewPlayer === player) viewModel.stopReferencePreview()
        }

        /** The take's preview finished playing (PlaybackCompletionListener kind 1). */
        @JvmStatic
        fun onTapPreviewCompletion(viewModel: SinewaveRecordingViewModel, player: MediaPlayer) {
            if (viewModel.previewPlayer === player) viewModel.stopPreview()
        }
    }

    override fun onCleared() {
        releasePreviewPlayer()
    }
}
