/*
 * Records a spoken take for one affirmation, lets the user preview and shape it, and saves it as a
 * user recording. Every value the sheet shows sits in one immutable SheetUiState inside a
 * MutableStateFlow, and each action replaces it through update and copy, while one-off requests go
 * out through a buffered channel. A session starts with loadAffirmation, which stores the id that
 * nearly every later action needs. startRecording then launches a duration ticker and an amplitude
 * poller that run while isRecording is true, and stopRecording turns the take into a file under
 * filesDir/recordings/<userId> and moves the state to PREVIEW. From PREVIEW the user may trim,
 * adjust gain, compare against a reference voice, or save. Reference and preview playback share
 * one MediaPlayer field, so each new playback releases the previous player first.
 */
package com.dalsatro.app.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.audio.spatial.FilterProfile
import app.backup.RecordingStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import gamification.ComparisonMode
import gamification.ComparisonSource
import gamification.ComparisonState
import gamification.MilestoneUnlockRepository
import gamification.VoiceComparisonEngine
import java.io.File
import javax.inject.Inject
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.recording.RecordingController
import app.recording.RecordingManager
import app.recording.RecordingResult
import app.recording2.QualityFeedback
import app.recording2.RecordingMilestone
import app.recording2.SheetEvent
import app.recording2.AffirmationLoadJob
import app.recording2.syncGender
import app.audio4.AudioAnalysis
import app.audio4.AudioDecoder
import app.audio4.VadTrimProcessor
import app.audio4.WaveformPeaksJob
import app.backup.RecordingMirrorCoroutine
import app.journey3.UserRecording
import app.recording2.RecordingState
import app.recording2.SheetUiState
import app.recording2.SignalQuality
import app.recording2.VolumeCalibrationStore
import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import app.security.EncryptedFileManager

/**
 * ViewModel for the recording bottom sheet.
 */
@HiltViewModel
class RecordingSheetViewModel @Inject constructor(
    application: Application,
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    val userAffirmationRepository: UserAffirmationRepository,
    val recordingManager: RecordingManager,
    val encryptedFileManager: EncryptedFileManager,
    private val recordingGamificationService: MilestoneUnlockRepository,
    private val voiceComparisonEngine: VoiceComparisonEngine,
    private val volumeCalibrationStore: VolumeCalibrationStore,
    val recordingBackupMirror: RecordingStorage,
) : AndroidViewModel(application) {

    // ── Internal state ─────────────────────────────────────────────

    var amplitudeJob: Job? = null
    /**
     * Handles for the two loops started after recording begins, so stopRecording can cancel them
     * before it reads the result; both loops also end by themselves once isRecording turns false.
     */
    var timerJob: Job? = null
    /**
     * Set only by loadAffirmation; while it is null, starting, stopping, reference playback, the
     * preview event and saving all return without doing anything.
     */
    private var currentAffirmationId: String? = null
    /**
     * The unsaved take from stopRecording, replaced by applyTrim or autoTrim and cleared by save,
     * reRecord or delete; preview, trim and gain actions prefer it over the saved
     * existingRecording.
     */
    var currentResult: RecordingResult? = null
    /**
     * Holds the path returned when recording starts, then the processed result's path after
     * stopping; deleteRecording removes whatever file it still names.
     */
    var tempRecordingPath: String? = null

    /**
     * Loop condition for the timer and amplitude poller, and the flag onCleared checks to decide
     * whether the controller must still be stopped.
     */
    var isRecording = false
    /**
     * Wall-clock start in milliseconds; the shown duration is now minus this value, so a start at
     * 10_000 read at 12_350 displays 2_350 ms.
     */
    var recordingStartTime = 0L
    /**
     * The single active player for both reference and preview audio; completion listeners and
     * stopPlaybackInternal set it back to null after releasing.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Cancelled in onCleared together with playback.
     */
    private var noiseCheckJob: Job? = null

    /**
     * A stored gain outside the slider range is clamped, so a saved 9 dB becomes 6 dB, and a
     * missing key gives 0 dB.
     */
    init {
        // Load saved volume gain
        val savedGain = volumeCalibrationStore.prefs.getFloat("user_voice_volume_adjust_db", 0f)
        (recordingManager as RecordingController).state.gainDb = savedGain.coerceIn(-6f, 6f)

        // Sync gender from backend
        viewModelScope.launch {
            // A failed gender sync is swallowed so it cannot crash construction; the sheet works
            // without it.
            try {
                syncGender()
            } catch (_: Exception) { /* silent */ }
        }
    }

    // ── State ──────────────────────────────────────────────────────

    val _uiState = MutableStateFlow(SheetUiState())
    /**
     * Read-only view for the UI; all writes go through _uiState.update so concurrent copies are
     * applied atomically.
     */
    val uiState: StateFlow<SheetUiState> = _uiState.asStateFlow()

    // ── Events ────────────────────────────────────────────────────

    val _events = Channel<SheetEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to one collector only, and the buffered channel lets send
     * return without waiting for a collector in most cases.
     */
    val events: Flow<SheetEvent> = _events.receiveAsFlow()

    /**
     * Fixed user key, used both as the recordings subfolder name and as the repository lookup key.
     */
    val userId = "local"

    /**
     * Opened lazily on first use; it is a separate preferences file from the one
     * volumeCalibrationStore reads the gain from.
     */
    private val prefs: SharedPreferences by lazy {
        getApplication<Application>().getSharedPreferences("recording_prefs", Context.MODE_PRIVATE)
    }
    /**
     * Once true, startRecording skips the tips dialog and goes straight to recording.
     */
    private val KEY_TIPS_DISMISSED = "recording_tips_dismissed"

    // ── Lifecycle ──────────────────────────────────────────────────

    override fun onCleared() {
        // Playback is released before anything else, and a take still in progress is stopped on
        // the controller so the microphone is not left open after the sheet goes away.
        super.onCleared()
        stopPlaybackInternal()
        noiseCheckJob?.cancel()
        // Safety: stop any lingering recording if ViewModel is cleared while recording
        if (isRecording) {
            (recordingManager as RecordingController).stopRecording()
            // Cleared so that any timer or amplitude loop still alive exits on its next check.
            isRecording = false
        }
    }

    // ── Load ─────────────────────────────────────────────────────

    fun loadAffirmation(affirmationId: String) {
        // The id is stored before the load coroutine runs, so actions that only need the id work
        // while content is still loading.
        currentAffirmationId = affirmationId

        viewModelScope.launch { AffirmationLoadJob(this@RecordingSheetViewModel, affirmationId).load() }
    }

    // ── Recording ──────────────────────────────────────────────────

    fun startRecording() {
        // With no affirmation loaded there is nowhere to file the take, so the call is ignored.
        if (currentAffirmationId == null) return

        // Check if recording tips should be shown
        if (!prefs.getBoolean(KEY_TIPS_DISMISSED, false)) {
            _uiState.update { it.copy(showRecordingTips = true) }
            return
        }

        startRecordingInternal()
    }

    /**
     * Shared by startRecording and dismissRecordingTips; it bypasses the tips check.
     */
    private fun startRecordingInternal() {
        if (currentAffirmationId == null) return

        viewModelScope.launch {
            // runCatching turns a thrown start failure into null, so both an exception and a null
            // path lead to the ERROR branch below.
            val path = runCatching { (recordingManager as RecordingController).state.startRecording() }.getOrNull()
            if (path != null) {
                tempRecordingPath = path
                isRecording = true
                // Set before startTimer, because the first tick 100 ms later subtracts this value.
                recordingStartTime = System.currentTimeMillis()
                _uiState.update {
                    it.copy(
                        recordingState = RecordingState.RECORDING,
                        durationMs = 0L,
                        errorMessage = null,
                    )
                }
                // Both loops are started only after isRecording is true; started earlier, their
                // while checks would fail at once and they would never run.
                startTimer()
                startAmplitudeMonitoring()
            } else {
                _uiState.update {
                    it.copy(
                        recordingState = RecordingState.ERROR,
                        errorMessage = "Failed to start recording. Please try again.",
                    )
                }
            }
        }
    }

    /**
     * Processing and state changes happen in a coroutine; the affirmation id is captured now so a
     * later loadAffirmation cannot change where this take is filed.
     */
    fun stopRecording() {
        val originAffirmationId = currentAffirmationId ?: return
        viewModelScope.launch {
            // Loops are cancelled first so a late tick cannot overwrite the durationMs that the
            // result sets below.
            timerJob?.cancel()
            amplitudeJob?.cancel()

            // The take is processed into the user's recordings folder (filesDir/recordings/<userId>).
            val recordingsDir = File(getApplication<Application>().filesDir, "recordings/$userId").apply { mkdirs() }
            // The name joins the affirmation id and the current millisecond time, so takes for
            // "aff_7" become files such as aff_7_123456.ogg and never collide with earlier takes.
            val outputPath = File(recordingsDir, "${originAffirmationId}_${System.currentTimeMillis()}.ogg").absolutePath
            // A failed result becomes null and is reported as a too-short take.
            val result = recordingManager.getRecordingResult(outputPath).getOrNull()
            // Cleared whether or not processing succeeded, so the loops cannot restart on that
            // flag.
            isRecording = false
            if (result != null) {
                currentResult = result
                tempRecordingPath = result.filePath

                // Trim handles reset to 0..1 because the new file is shown in full;
                // milestoneReached is cleared so a previous save's banner does not reappear.
                _uiState.update {
                    it.copy(
                        recordingState = RecordingState.PREVIEW,
                        errorMessage = null,
                        qualityFeedback = assessQuality(result.rmsDb, result.peakDb),
                        durationMs = result.durationMs,
                        trimStart = 0f,
                        trimEnd = 1f,
                        noiseReductionDb = result.noiseReductionDb,
                        trimmedMs = result.trimmedMs,
                        milestoneReached = null,
                    )
                }

                // Show "Listen before saving?" prompt after first recording
                val existing = userRepository.loadRecordingsForAffirmation(userId, originAffirmationId)
                // The listen-before-saving prompt is shown only when this affirmation has no saved
                // recording yet.
                if (existing.isEmpty()) {
                    _uiState.update { it.copy(showPreviewPrompt = true) }
                }
            } else {
                _uiState.update {
                    it.copy(
                        recordingState = RecordingState.ERROR,
                        errorMessage = "Recording too short (min ~1 second)",
                    )
                }
            }
        }
    }

    // ── Playback ────────────────────────────────────────────────────

    fun playReference(voice: ReferenceVoice) {
        // Playback runs in a coroutine because the reference file is fetched from the content
        // repository.
        val affirmationId = currentAffirmationId ?: return

        viewModelScope.launch {
            // Stop any currently playing audio
            stopPlaybackInternal()

            _uiState.update {
                it.copy(
                    playingReferenceVoice = voice,
                    errorMessage = null,
                )
            }

            var createdPlayer: MediaPlayer? = null
            try {
                // Fetch the reference file for this voice
                // The first-person segment of the voice, else the second-person one.
                val refFile = contentRepository.getSegmentForAffirmation(affirmationId, voice, Perspective.I)
                    ?: contentRepository.getSegmentForAffirmation(affirmationId, voice, Perspective.You)
                // Without either perspective the reference marker is cleared and the user is told
                // to record without it.
                if (refFile == null) {
                    _uiState.update {
                        it.copy(
                            playingReferenceVoice = null,
                            errorMessage = "No reference voice — recording your own!",
                        )
                    }
                    return@launch
                }

                // Encrypted references are decrypted to a cache file first; plain files play from
                // their own path.
                val playPath = resolvePlaybackPath(refFile.filePath)
                // The player is captured before configuration so the catch block can release it if
                // setDataSource or prepare throws.
                val player = MediaPlayer().also { createdPlayer = it }.apply {
                    val attrs = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                    setAudioAttributes(attrs)
                    setDataSource(playPath)
                    prepare()
                    // On natural completion the player releases itself, clears the shared field
                    // and drops the playing marker so the UI stops showing playback.
                    setOnCompletionListener {
                        release()
                        mediaPlayer = null
                        _uiState.update { state -> state.copy(playingReferenceVoice = null) }
                    }
                    start()
                }
                // Stored only after start succeeds, so a failed setup never leaves a half-built
                // player in the shared field.
                mediaPlayer = player
            } catch (e: Exception) {
                // Releases the partly built player; the shared field still holds whatever
                // stopPlaybackInternal left, which is null.
                createdPlayer?.release()
                _uiState.update {
                    it.copy(
                        playingReferenceVoice = null,
                        errorMessage = "Playback failed: ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * Stops whichever player is active and clears the reference marker, whether or not a reference
     * was playing.
     */
    fun stopReference() {
        stopPlaybackInternal()
        _uiState.update {
            it.copy(
                playingReferenceVoice = null,
            )
        }
    }

    /**
     * Runs on the caller's thread without a coroutine; it plays the unsaved take if there is one,
     * else the saved recording, and does nothing when neither exists.
     */
    fun playPreview() {
        val path = currentResult?.filePath ?: _uiState.value.existingRecording?.filePath
            ?: return

        // Stop any currently playing audio
        stopPlaybackInternal()

        // Same release-on-failure pattern as playReference; unlike it, completion does not change
        // any UI state.
        var createdPlayer: MediaPlayer? = null
        try {
            val playbackPath = resolvePlaybackPath(path)
            val player = MediaPlayer().also { createdPlayer = it }.apply {
                val attrs = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                setAudioAttributes(attrs)
                setDataSource(playbackPath)
                prepare()
                setOnCompletionListener {
                    release()
                    mediaPlayer = null
                }
                start()
            }
            mediaPlayer = player
        } catch (e: Exception) {
            createdPlayer?.release()
            _uiState.update {
                it.copy(
                    errorMessage = "Playback failed: ${e.message}",
                )
            }
        }
    }

    /**
     * Sends an event for the collector to build a journey and play it; no UI state changes here.
     */
    fun startPreview() {
        val affirmationId = currentAffirmationId ?: return
        viewModelScope.launch {
            _events.send(SheetEvent.CreateJourneyAndPlay(affirmationId))
        }
    }

    // ── Save ────────────────────────────────────────────────────────

    fun saveRecording() {
        // Needs both a loaded affirmation and an unsaved take; with either missing the call is
        // ignored.
        val affirmationId = currentAffirmationId ?: return
        val result = currentResult ?: return

        // Recordings are only saved for custom affirmations (aff_*) or
        // journey affirmations (ua_*).
        val isBlankId = affirmationId.isBlank()
        // Only ids with these prefixes may hold recordings; "aff_7" and "ua_3" pass, while "lib_9"
        // deletes the take's file and ends in ERROR.
        val isUserContent = affirmationId.startsWith("aff_")
            || affirmationId.startsWith("ua_")
        if (isBlankId || !isUserContent) {
            // Clean up the temp recording file instead
            runCatching { File(result.filePath).delete() }
            currentResult = null
            _uiState.update {
                it.copy(
                    recordingState = RecordingState.ERROR,
                    errorMessage = "Couldn't save that recording.",
                )
            }
            return
        }

        // The UI is moved to SAVED before persisting; if persisting throws, the catch below
        // switches it to ERROR.
        _uiState.update {
            it.copy(
                recordingState = RecordingState.SAVED,
                showPreviewPrompt = true,
            )
        }

        viewModelScope.launch {
            try {
                // The record stores the perspective and gain chosen at this moment; gain is kept
                // as metadata next to the file path.
                val filePath = result.filePath

                // Save to the user's recordings
                val recording = UserRecording(
                    id = java.util.UUID.randomUUID().toString(),
                    userId = userId,
                    affirmationId = affirmationId,
                    customText = null,
                    perspective = _uiState.value.selectedPerspective,
                    filePath = filePath,
                    durationMs = result.durationMs.toInt(),
                    createdAt = System.currentTimeMillis(),
                    rmsDb = result.rmsDb,
                    peakDb = result.peakDb,
                    gainAdjustmentDb = _uiState.value.volumeGainDb,
                )
                // The repository save comes first; the backup mirror then runs inside runCatching,
                // so a mirror failure never turns a completed save into an error.
                userRepository.saveRecording(recording)
                // The backup mirror never blocks the save.
                runCatching { RecordingMirrorCoroutine(recording, recordingBackupMirror, null)() }

                // The first recording the repository returns for this affirmation becomes
                // existingRecording.
                val saved = userRepository.loadRecordingsForAffirmation(userId, affirmationId).firstOrNull()
                // Called after the save so the count includes the new recording.
                val milestone = checkMilestone()
                _uiState.update {
                    it.copy(
                        existingRecording = saved,
                        milestoneReached = milestone,
                    )
                }
                // Cleared only after success, so a failed save keeps the take available for
                // another try.
                currentResult = null
                tempRecordingPath = null

                // Show "You" perspective nudge prompt if saved as "I" and themes exist
                if (_uiState.value.selectedPerspective == Perspective.I) {
                    val aff = contentRepository.getAffirmation(affirmationId)
                    if (aff != null && aff.theme.isNotEmpty()) {
                        _uiState.update { it.copy(showYouPerspectivePrompt = true) }
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        recordingState = RecordingState.ERROR,
                        errorMessage = e.message ?: "Failed to save recording",
                    )
                }
            }
        }
    }

    // ── Re-Record / Delete ──────────────────────────────────────────

    fun reRecord() {
        // Deletes only the unsaved take's file; existingRecording and its file are left as they
        // are.
        stopPlaybackInternal()
        currentResult?.let { res -> res.filePath?.let { File(it).delete() } }
        currentResult = null
        tempRecordingPath = null
        _uiState.update {
            it.copy(
                recordingState = RecordingState.IDLE,
                durationMs = 0L,
                amplitude = 0f,
                amplitudeHistory = emptyList(),
                noiseFloorAmplitude = 0f,
                isNoisy = false,
                qualityFeedback = null,
            )
        }
    }

    /**
     * Deletes every file this sheet knows of, the saved one, the unsaved take and the temp path,
     * then returns to IDLE; a failing delete shows its message instead.
     */
    fun deleteRecording() {
        viewModelScope.launch {
            try {
                _uiState.value.existingRecording?.filePath?.let { File(it).delete() }
                currentResult?.filePath?.let { File(it).delete() }
                tempRecordingPath?.let { File(it).delete() }
                currentResult = null
                tempRecordingPath = null
                _uiState.update {
                    it.copy(
                        recordingState = RecordingState.IDLE,
                        durationMs = 0L,
                        existingRecording = null,
                        errorMessage = null,
                    )
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        errorMessage = e.message ?: "Failed to delete recording",
                    )
                }
            }
        }
    }

    // ── Internal ────────────────────────────────────────────────────

    fun assessQuality(rmsDb: Float, peakDb: Float): QualityFeedback {
        // Calculate SNR if noise baseline is available
        val noiseFloor = _uiState.value.noiseFloorAmplitude
        // A negative noise floor is read as dB, so rmsDb -20 with a floor of -50 gives 30 dB SNR;
        // otherwise the stored snrDb is used, which may be null.
        val snrDb = if (noiseFloor < 0) {
            // noiseFloorAmplitude is in dB (negative value)
            rmsDb - noiseFloor
        } else {
            _uiState.value.snrDb  // fallback to current
        }

        // This tip depends only on RMS: -30 gets the gentle message, -10 the projection one, and
        // -20 the balanced one.
        val calibrationTip = when {
            rmsDb < -28f -> "We kept your gentle tone — it'll blend naturally in your journey"
            rmsDb > -15f -> "Great projection — balanced for your journey"
            else -> "Volume balanced for your journey ✅"
        }

        // Checks run in order, so clipping wins over everything: peak 4 with rms -50 is TooLoud,
        // peak -10 with rms -50 is TooQuiet, and rms -20 over a -24 floor gives 4 dB SNR, which is
        // Good with the noise tip.
        return when {
            peakDb > 3f -> QualityFeedback(
                SignalQuality.TooLoud, rmsDb, peakDb,
                "Volume is high — try holding your device further away",
                calibrationTip
            )
            rmsDb < -48f -> QualityFeedback(
                SignalQuality.TooQuiet, rmsDb, peakDb,
                "Volume is low — try speaking a bit louder",
                calibrationTip
            )
            snrDb != null && snrDb < 6f -> QualityFeedback(
                SignalQuality.Good, rmsDb, peakDb,
                "Background noise detected — record in a quieter place for best results",
                calibrationTip
            )
            else -> QualityFeedback(
                SignalQuality.Excellent, rmsDb, peakDb,
                "Good volume",
                calibrationTip
            )
        }
    }

    /**
     * Counts all of the user's recordings, not only this affirmation's; if counting fails no
     * milestone is reported.
     */
    suspend fun checkMilestone(): RecordingMilestone? {
        val count = try {
            userRepository.getUserRecordings(userId).size
        } catch (_: Exception) {
            return null
        }

        // Check the gamification service's milestone first
        val engineMilestone = try {
            // A service error is treated as "no milestone" so the fallback list is still tried.
            recordingGamificationService.findNextMilestone(count)
        } catch (_: Exception) {
            null
        }
        // The service result wins; otherwise the fallback list needs an exact count match, so 3
        // recordings gives the 3-recording badge and 4 gives null.
        return if (engineMilestone != null) {
            RecordingMilestone(engineMilestone.xpThreshold, engineMilestone.icon, engineMilestone.description)
        } else {
            // Fall back to custom milestones
            MILESTONES.findLast { it.count == count }
        }
    }

    /**
     * Resolve a recording file path for playback. If the file is encrypted,
     * decrypt it to a temp file in the cache directory and return that path.
     */
    fun resolvePlaybackPath(path: String): String {
        // Decides by inspecting the file, not by its name, whether decryption is needed.
        val file = File(path)
        if (!EncryptedFileManager.isEncryptedFile(file)) return path
        // Earlier temp_playback_ files are deleted first, so at most the newest decrypted copy
        // stays in the cache.
        getApplication<Application>().cacheDir.listFiles { f -> f.name.startsWith("temp_playback_") }?.forEach { it.delete() }
        // The millisecond suffix keeps the new copy's name apart from any file just deleted.
        val tempFile = File(getApplication<Application>().cacheDir, "temp_playback_${System.currentTimeMillis()}.ogg")
        EncryptedFileManager.decryptFile(file, tempFile)
        return tempFile.absolutePath
    }

    /**
     * Updates durationMs every 100 ms from the wall clock, so missed ticks never make the shown
     * time drift.
     */
    fun startTimer() {
        timerJob = viewModelScope.launch {
            while (isRecording) {
                delay(100)
                _uiState.update {
                    it.copy(
                        durationMs = System.currentTimeMillis() - recordingStartTime,
                    )
                }
            }
        }
    }

    /**
     * Polls every 50 ms and keeps the last 50 samples, a window of about 2.5 seconds for the live
     * waveform.
     */
    fun startAmplitudeMonitoring() {
        amplitudeJob = viewModelScope.launch {
            val history = mutableListOf<Float>()
            while (isRecording) {
                // Reads 0 once the controller is no longer recording, so the meter drops to
                // silence instead of keeping a stale level.
                val amp = (recordingManager as RecordingController).state.let { if (it.isRecording) it.state else 0 }
                // Scales a 16-bit level to 0..1, so a reading of 16384 becomes about 0.5.
                val normalized = amp / 32767f
                history.add(normalized)
                if (history.size > 50) {
                    history.removeAt(0)
                }
                _uiState.update {
                    it.copy(
                        amplitude = normalized,
                        amplitudeHistory = history.toList(),
                    )
                }
                delay(50)
            }
        }
    }

    /**
     * Stops only a player that is playing, then releases it; errors from an already released
     * player are ignored and the field is cleared in every case.
     */
    fun stopPlaybackInternal() {
        try {
            mediaPlayer?.let {
                if (it.isPlaying) it.stop()
                it.release()
            }
        } catch (_: Exception) {
            // MediaPlayer may already be released
        }
        mediaPlayer = null
    }

    // ── Dialog Actions ──────────────────────────────────────────────

    fun dismissError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun dismissMilestone() {
        _uiState.update { it.copy(milestoneReached = null) }
    }

    fun dismissPreviewPrompt() {
        _uiState.update { it.copy(showPreviewPrompt = false) }
    }

    fun dismissNoiseBanner() {
        _uiState.update { it.copy(isNoisy = false) }
    }

    /**
     * Puts the preview progress back to the start and marks preview as not playing.
     */
    fun onPreviewFinished() {
        _uiState.update {
            it.copy(
                isPlayingPreview = false,
                previewProgress = 0f,
            )
        }
    }

    /**
     * MILESTONES is the fallback list for checkMilestone, matched by exact total recording count.
     */
    companion object {
        private const val ENCRYPTION_KEY_ALIAS = "user_recordings"

        // ── Recording Milestones ────────────────────────────────────────

        private val MILESTONES = listOf(
            RecordingMilestone(1, "🎙️", "Your first recording! Your voice is in the mix"),
            RecordingMilestone(3, "🎙️", "3 recordings! You're building your voice pack"),
            RecordingMilestone(5, "🎙️", "5 recordings! Your personal voice pack is growing"),
            RecordingMilestone(10, "🔥", "10 recordings! Your journeys sound like you"),
            RecordingMilestone(25, "⭐", "25 recordings! You're a voice powerhouse"),
            RecordingMilestone(50, "🏆", "50 recordings! Master of your own voice"),
        )
    }

    /**
     * Stores the runtime microphone permission result for the UI to act on.
     */
    fun onPermissionResult(granted: Boolean) {
        _uiState.update { it.copy(permissionGranted = granted) }
    }

    /**
     * Clamps to ±6 dB and estimates the new peak as the take's peak plus gain; a peak of -9 with
     * +4 gives -5, and with no take a -12 dB peak is assumed.
     */
    fun setVolumeGain(db: Float) {
        val clamped = db.coerceIn(-6f, 6f)
        val result = currentResult
        val newPeak = (result?.peakDb ?: -12f) + clamped
        _uiState.update {
            it.copy(
                volumeGainDb = clamped,
                peakAfterGain = newPeak,
            )
        }
    }

    /**
     * Aims RMS at -18 dB: a take at -26 needs +8, which is clamped to +6 by setVolumeGain.
     */
    fun autoNormalizeVolume() {
        val result = currentResult ?: return
        val currentRms = result.rmsDb
        val targetRms = -18f
        val neededGain = (targetRms - currentRms).coerceIn(-6f, 6f)
        setVolumeGain(neededGain)
    }

    // ── Trim Actions ─────────────────────────────────────────────────

    fun openTrimEditor() {
        // Load the current recording's waveform for the trim overlay
        val path = currentResult?.filePath ?: _uiState.value.existingRecording?.filePath ?: return
        // The editor opens only when the waveform loads; a failure leaves it closed with no
        // message.
        viewModelScope.launch {
            val result = try {
                recordingManager.loadWaveformFromFile(path)
            } catch (_: Exception) { null }
            if (result != null) {
                _uiState.update {
                    it.copy(
                        showTrimEditor = true,
                        waveformPeaks = result.peaks,
                        waveformDurationMs = result.durationMs,
                        trimStart = 0f,
                        trimEnd = 1f,
                    )
                }
            }
        }
    }

    fun dismissTrimEditor() {
        _uiState.update {
            it.copy(
                trimStart = 0f,
                trimEnd = 1f,
                showTrimEditor = false,
            )
        }
    }

    /**
     * Keeps start at least 0.05 before end; with trimEnd 0.6, a request of 0.7 becomes 0.55.
     */
    fun setTrimStart(fraction: Float) {
        _uiState.update {
            it.copy(trimStart = fraction.coerceIn(0f, it.trimEnd - 0.05f))
        }
    }

    /**
     * Keeps end at least 0.05 after start; with trimStart 0.3, a request of 0.2 becomes 0.35.
     */
    fun setTrimEnd(fraction: Float) {
        _uiState.update {
            it.copy(trimEnd = fraction.coerceIn(it.trimStart + 0.05f, 1f))
        }
    }

    fun applyTrim() {
        val path = currentResult?.filePath ?: _uiState.value.existingRecording?.filePath ?: return
        // The handles are read now, before the coroutine, so the trim uses what the user saw when
        // applying.
        val state = _uiState.value
        viewModelScope.launch {
            val result = try {
                recordingManager.trimRecording(
                    filePath = path,
                    startFraction = state.trimStart,
                    endFraction = state.trimEnd,
                )
            } catch (_: Exception) { null }

            // The trimmed file becomes the current take and the handles return to 0..1, because
            // they now refer to the shorter file; a failed trim changes nothing.
            if (result != null) {
                currentResult = result
                _uiState.update {
                    it.copy(
                        showTrimEditor = false,
                        durationMs = result.durationMs,
                        trimmedMs = result.trimmedMs,
                        trimStart = 0f,
                        trimEnd = 1f,
                    )
                }
            }
        }
    }

    /**
     * Lets the recording manager choose the trim points; on success the result replaces the
     * current take, on failure nothing changes.
     */
    fun autoTrim() {
        val path = currentResult?.filePath ?: _uiState.value.existingRecording?.filePath ?: return
        viewModelScope.launch {
            val result = try {
                recordingManager.autoTrim(path)
            } catch (_: Exception) { null }
            if (result != null) {
                currentResult = result
                _uiState.update {
                    it.copy(
                        durationMs = result.durationMs,
                        trimmedMs = result.trimmedMs,
                    )
                }
            }
        }
    }

    // Noise gate controls

    fun toggleNoiseGate() {
        // Flips the gate flag in UI state only; the threshold is kept separately.
        _uiState.update {
            it.copy(
                noiseGateEnabled = !it.noiseGateEnabled
            )
        }
    }

    fun setNoiseGateThreshold(db: Float) {
        // Threshold is kept between -60 and -20 dB, so -70 becomes -60.
        val clamped = db.coerceIn(-60f, -20f)
        _uiState.update { it.copy(noiseGateThresholdDb = clamped) }
    }

    // Perspective selector

    fun selectPerspective(perspective: Perspective) {
        // Recorded into the UserRecording when the take is saved.
        _uiState.update { it.copy(selectedPerspective = perspective) }
    }

    /**
     * The prompt always closes, but a reward is given only for "ua_" ids, keyed as "<id>_you".
     */
    fun dismissYouPerspectivePrompt() {
        _uiState.update { it.copy(showYouPerspectivePrompt = false) }

        val affirmationId = currentAffirmationId ?: return
        if (!affirmationId.startsWith("ua_")) return
        val key = "${affirmationId}_you"
        viewModelScope.launch {
            recordingGamificationService.awardYouPerspective(userId, key)
        }
    }

    /**
     * Returns to IDLE with You selected and the saved recording detached, so the next take is
     * recorded and saved as the You version.
     */
    fun acceptYouPerspectivePrompt() {
        _uiState.update {
            it.copy(
                recordingState = RecordingState.IDLE,
                existingRecording = null,
                qualityFeedback = null,
                showPreviewPrompt = false,
                selectedPerspective = Perspective.You,
                showYouPerspectivePrompt = false,
            )
        }
    }

    // ── Before/after voice comparison ───────────────────────────────

    fun startVoiceComparison() {
        // Comparison needs a take in preview and at least one reference voice flag.
        val state = _uiState.value
        if (state.recordingState != RecordingState.PREVIEW) return
        if (!state.hasPm && !state.hasPf && !state.hasSf) return

        // Uses the first reference duration in the map; with no entries the reference length is 0,
        // which later suppresses pacing advice.
        val refDur = state.referenceDurations.values.firstOrNull()?.toLong() ?: 0L
        val targetDurationMs = refDur

        // Initialize comparison engine
        val comparisonState = ComparisonState(
            isActive = true,
            mode = ComparisonMode.SEQUENTIAL,
            currentSource = ComparisonSource.USER,
            userDurationMs = state.durationMs,
            referenceDurationMs = targetDurationMs,
        )
        // The engine's state is replaced whole, which starts every comparison with zero switches
        // and hasComparedBoth false.
        voiceComparisonEngine.state = comparisonState

        // Generate length suggestion
        _uiState.update {
            // A null suggestion is shown as an empty label.
            val suggestion = voiceComparisonEngine.lengthSuggestion()
            it.copy(
                comparisonActive = true,
                comparisonSource = comparisonState.currentSource,
                comparisonToggleLabel = suggestion.orEmpty(),
            )
        }

        // Start playback from beginning
        playPreview()
    }

    /**
     * Ignored unless a comparison was started by startVoiceComparison.
     */
    fun toggleVoiceComparison() {
        if (!_uiState.value.comparisonActive) return

        stopPlaybackInternal()

        val currentState = voiceComparisonEngine.state
        if (currentState.isActive) {
            // NONE moves to USER, so an idle engine restarts with the user's take.
            val nextSource = when (currentState.currentSource) {
                ComparisonSource.USER -> ComparisonSource.REFERENCE
                ComparisonSource.REFERENCE -> ComparisonSource.USER
                ComparisonSource.NONE -> ComparisonSource.USER
            }
            // hasComparedBoth becomes true on the first switch between USER and REFERENCE and
            // never goes back, so one toggle is enough to complete the comparison.
            val updatedState = currentState.copy(
                currentSource = nextSource,
                switchCount = currentState.switchCount + 1,
                hasComparedBoth = currentState.hasComparedBoth ||
                    (currentState.currentSource == ComparisonSource.USER && nextSource == ComparisonSource.REFERENCE) ||
                    (currentState.currentSource == ComparisonSource.REFERENCE && nextSource == ComparisonSource.USER)
            )
            voiceComparisonEngine.state = updatedState
        }

        val comparison = voiceComparisonEngine.state
        _uiState.update {
            val suggestion = voiceComparisonEngine.lengthSuggestion()
            it.copy(
                comparisonSource = comparison.currentSource,
                comparisonToggleLabel = suggestion.orEmpty(),
                comparisonComplete = comparison.hasComparedBoth,
            )
        }

        // Auto-play the selected source
        when (comparison.currentSource) {
            ComparisonSource.USER -> playPreview()
            ComparisonSource.REFERENCE -> {
                val state = _uiState.value
                // The reference played is the first available in the order PM, PF, SF; with none,
                // toggling stops audio and plays nothing.
                val selected = when {
                    state.hasPm -> ReferenceVoice.PM
                    state.hasPf -> ReferenceVoice.PF
                    state.hasSf -> ReferenceVoice.SF
                    else -> return
                }
                val voice = selected
                playReference(voice)
            }
            ComparisonSource.NONE -> { }
        }
    }

    /**
     * The final state is copied before the engine is reset, so the advice below still sees the
     * comparison's durations.
     */
    fun endVoiceComparison() {
        stopPlaybackInternal()

        val engine = voiceComparisonEngine
        val finalState = engine.state.copy(isActive = false, currentSource = ComparisonSource.NONE)
        engine.state = ComparisonState()

        // Generate coaching advice for the completed comparison
        val advice: String? = when {
            finalState.hasComparedBoth -> {
                val userDur = finalState.userDurationMs
                val refDur = finalState.referenceDurationMs
                val diff = kotlin.math.abs(userDur - refDur)
                if (userDur != 0L && refDur != 0L) {
                    // Percent difference against the reference, truncated: user 11_500 ms against
                    // 10_000 gives 15 and "great pacing", 13_000 gives 30 longer, and 5_000 gives
                    // 50, significantly shorter.
                    val pctDiff = (diff.toFloat() / refDur * 100).toInt()
                    when {
                        pctDiff <= 15 -> "Great pacing! Your recording is within 15% of the reference."
                        pctDiff <= 40 && userDur > refDur -> "Your recording is ${pctDiff}% longer — try a slightly faster pace."
                        pctDiff <= 40 && userDur < refDur -> "Your recording is ${pctDiff}% shorter — try slowing down a bit."
                        userDur > refDur -> "Your recording is significantly longer ($pctDiff%). Listen to the reference for pacing."
                        else -> "Your recording is significantly shorter ($pctDiff%). Take more pauses between words."
                    }
                } else {
                    // Without both durations no percentage is possible, so no advice is shown.
                    null
                }
            }
            else -> null
        }

        _uiState.update {
            it.copy(
                comparisonActive = false,
                comparisonSource = ComparisonSource.NONE,
                comparisonToggleLabel = "",
                comparisonDurationFeedback = advice,
                comparisonComplete = false,
            )
        }
    }

    /**
     * The chosen voice filter is kept in the sheet state.
     */
    fun setVoiceProfile(profile: FilterProfile) {
        _uiState.update { it.copy(voiceProfile = profile) }
    }

    fun toggleOverride(enabled: Boolean) {
        // Stores the override flag in sheet state only.
        _uiState.update { it.copy(overridePm = enabled) }
    }

    /**
     * Shows or hides the volume adjustment control.
     */
    fun toggleVolumeAdjust() {
        _uiState.update { it.copy(showVolumeAdjust = !it.showVolumeAdjust) }
    }

    /**
     * The dismissal is saved only when the user asks; recording starts either way right after the
     * tips close.
     */
    fun dismissRecordingTips(dontShowAgain: Boolean) {
        if (dontShowAgain) {
            prefs.edit().putBoolean(KEY_TIPS_DISMISSED, true).apply()
        }
        _uiState.update { it.copy(showRecordingTips = false) }
        // Continue to start recording
        startRecordingInternal()
    }
}
