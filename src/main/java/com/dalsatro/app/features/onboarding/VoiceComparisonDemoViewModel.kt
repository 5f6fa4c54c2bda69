/*
 * Runs a record-then-compare demo. startRecording captures microphone audio into a cache file, and
 * a timer coroutine updates progress every 100 ms until it calls stopRecording. playAllStages then
 * builds each stage's clip from that file and plays the clips in order. The UI reads uiState, and
 * Continue and Skip send navigation out through events. The recorder, the player and the two jobs
 * are shared mutable fields used by several actions, and cleanup cancels the jobs, releases both
 * media objects and deletes the recording.
 */
package com.dalsatro.app.features.onboarding

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import app.journey3.DeviceTier
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.onboarding.DemoStartEvent
import app.onboarding.DemoStopEvent
import app.onboarding.generateSyntheticClip
import app.onboarding.TransitionPhase
import app.onboarding.VoiceDemoAction
import app.onboarding.VoiceDemoEvent
import app.onboarding.VoiceDemoStage
import app.onboarding.VoiceDemoUiState
import app.telemetry.AnalyticsTracker

/**
 * ViewModel for the voice comparison demo.
 *
 * The user records a clip for [RECORD_DURATION_MS] ms, then plays it back
 * through each of [stages] in turn and can replay the current stage.
 * The 3D spatial stage is left out on low-tier devices.
 */
@HiltViewModel
class VoiceComparisonDemoViewModel @Inject constructor(
    @ApplicationContext val appContext: Context,
    private val analyticsCollector: AnalyticsTracker
) : ViewModel() {

    /**
     * This is declared before _uiState and stages because property initialisers run in declaration
     * order and both of them read it.
     */
    private val deviceTier: DeviceTier = detectDeviceTier()
    internal val _uiState = MutableStateFlow(
        VoiceDemoUiState(
            phase = TransitionPhase.IDLE,
            deviceTier = deviceTier,
            recordingProgressMs = 0L,
            hasRecording = false,
            currentStageIndex = 0,
            currentStage = null,
            errorMessage = null
        )
    )
    val uiState: StateFlow<VoiceDemoUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped. The extra buffer only
     * lets up to four events queue behind a slow collector without emit suspending.
     */
    internal val _events = MutableSharedFlow<VoiceDemoEvent>(extraBufferCapacity = 4)
    val events: SharedFlow<VoiceDemoEvent> = _events.asSharedFlow()

    var mediaRecorder: MediaRecorder? = null
    var recordingFile: File? = null
    var recordingTimerJob: Job? = null
    private var playbackJob: Job? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * For example, a LOW tier gives three stages (ORIGINAL, ECHO, FULL_ENHANCEMENT), and any other
     * tier gives four.
     */
    val stages = buildList {
        add(VoiceDemoStage.ORIGINAL)
        add(VoiceDemoStage.ECHO)
        if (deviceTier != DeviceTier.LOW) add(VoiceDemoStage.SPATIAL_3D)
        add(VoiceDemoStage.FULL_ENHANCEMENT)
    }

    fun onAction(action: VoiceDemoAction) {
        when (action) {
            VoiceDemoAction.StartRecording -> startRecording()
            VoiceDemoAction.StopRecording -> stopRecording()
            VoiceDemoAction.PlayStages -> playAllStages()
            VoiceDemoAction.Replay -> replayCurrentStage()
            // NextStage jumps straight to the final stage rather than advancing by one.
            VoiceDemoAction.NextStage -> skipToEnd()
            VoiceDemoAction.Continue -> {
                // Releases media and deletes the recording before the fragment pops the demo.
                cleanup()
                viewModelScope.launch { _events.emit(DemoStartEvent) }
            }
            VoiceDemoAction.Skip -> {
                cleanup()
                viewModelScope.launch { _events.emit(DemoStopEvent) }
            }
        }
    }

    private fun startRecording() {
        viewModelScope.launch {
            val recorder = MediaRecorder(appContext).apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(128000)
                setAudioSamplingRate(44100)
                // Every recording reuses this one path in cacheDir.
                val file = File(appContext.cacheDir, DEMO_FILENAME)
                // This is set before prepare, so stopRecording and playback decide by checking
                // whether the file exists and how long it is.
                recordingFile = file
                setOutputFile(file.absolutePath)
            }
            try {
                recorder.prepare()
                recorder.start()
                // The field is assigned only after start succeeds, so stopRecording never stops a
                // recorder that never started.
                mediaRecorder = recorder
                val startTime = System.currentTimeMillis()
                // This ticks every 100 ms. For example, at an elapsed time of 5,030 ms (at least
                // 5,000) it stops the recording and exits the loop.
                recordingTimerJob = viewModelScope.launch {
                    while (true) {
                        val elapsed = System.currentTimeMillis() - startTime
                        if (elapsed >= RECORD_DURATION_MS) {
                            stopRecording()
                            break
                        }
                        // Each tick clears hasRecording and the stage fields, so the UI shows only
                        // recording progress.
                        _uiState.value = _uiState.value.copy(
                            phase = TransitionPhase.RECORDING,
                            recordingProgressMs = elapsed,
                            hasRecording = false,
                            currentStageIndex = 0,
                            currentStage = null
                        )
                        delay(100)
                    }
                }
            } catch (e: Exception) {
                // If prepare or start fails, the recorder is released and the state returns to
                // IDLE with an error message.
                Log.w(TAG, "Failed to start recording: ${e.message}", e)
                _uiState.value = _uiState.value.copy(
                    phase = TransitionPhase.IDLE,
                    errorMessage = "Could not access microphone. Please check permissions."
                )
                recorder.release()
            }
        }
    }

    /**
     * This is called by the timer and by the StopRecording action. With no recorder it skips
     * straight to the file check.
     */
    fun stopRecording() {
        recordingTimerJob?.cancel()
        try {
            mediaRecorder?.stop()
            mediaRecorder?.release()
        } catch (e: Exception) {
            // release in the try is skipped when stop throws, so it is retried here.
            Log.w(TAG, "Error stopping recorder: ${e.message}")
            // stop() throws when nothing was recorded; the recorder still has to be released
            try { mediaRecorder?.release() } catch (_: Exception) {}
        }
        mediaRecorder = null

        val file = recordingFile
        // Success needs a non-empty file. If recording was stopped immediately, length 0 leads to
        // IDLE with "Recording too short".
        if (file != null && file.exists() && file.length() > 0) {
            _uiState.update {
                it.copy(
                    phase = TransitionPhase.READY_TO_PLAY,
                    recordingProgressMs = RECORD_DURATION_MS,
                    hasRecording = true,
                    errorMessage = null
                )
            }
            file.length()
        } else {
            _uiState.update {
                it.copy(
                    phase = TransitionPhase.IDLE,
                    errorMessage = "Recording too short. Try again."
                )
            }
        }
    }

    private fun playAllStages() {
        val file = recordingFile ?: return
        if (!file.exists()) return
        // Cancelling any earlier playback keeps at most one playback coroutine writing state and
        // using the player.
        playbackJob?.cancel()
        playbackJob = viewModelScope.launch {
            for (i in stages.indices) {
                val stage = stages[i]
                // If the clip is null, the stage is still shown but nothing plays and there is no
                // pause.
                val clip = stage.generateSyntheticClip(appContext, file)
                _uiState.value = _uiState.value.copy(
                    phase = TransitionPhase.PLAYING_ORIGINAL,
                    currentStageIndex = i,
                    currentStage = stage
                )
                if (clip != null) {
                    try {
                        playFile(clip.filePath)
                    } catch (e: Exception) {
                        Log.w(TAG, "Playback error: ${e.message}", e)
                    }
                    // There is a pause after every played clip, including the last. With four
                    // stages that adds up to 3.2 s on top of the clip lengths.
                    delay(INTER_STAGE_PAUSE_MS)
                    // Clean up synthetic file if it's not the raw recording
                    if (clip.filePath != file) {
                        clip.filePath.delete()
                    }
                }
            }
            // Index -1 and a null stage make replayCurrentStage return early until a stage is
            // selected again.
            _uiState.value = _uiState.value.copy(
                phase = TransitionPhase.COMPLETE,
                recordingProgressMs = 0L,
                hasRecording = false,
                currentStageIndex = -1,
                currentStage = null
            )
        }
    }

    private fun replayCurrentStage() {
        val file = recordingFile ?: return
        if (!file.exists()) return
        if (_uiState.value.currentStage == null) return
        playbackJob?.cancel()
        playbackJob = viewModelScope.launch {
            // The value is read again inside the coroutine, because state may change between
            // launch and execution.
            val stage = _uiState.value.currentStage ?: return@launch
            val clip = stage.generateSyntheticClip(appContext, file)
            if (clip != null) {
                playFile(clip.filePath)
                if (clip.filePath != file) clip.filePath.delete()
            }
        }
    }

    /**
     * Polls isPlaying every 100 ms until the clip ends, then releases the player. Cancelling the
     * job during delay throws CancellationException inside the try, and the catch releases the
     * player. mediaPlayer holds the active player so that skipToEnd and cleanup can reach it.
     */
    suspend fun playFile(file: File) {
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setDataSource(file.absolutePath)
            player.prepare()
            player.start()
            mediaPlayer = player
            while (player.isPlaying) {
                delay(100)
            }
            player.release()
            mediaPlayer = null
        } catch (e: Exception) {
            Log.w(TAG, "Playback error: ${e.message}", e)
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    private fun skipToEnd() {
        playbackJob?.cancel()
        // stop and release are each in their own try, so a failing stop still lets release run.
        mediaPlayer?.let { try { it.stop() } catch (_: Exception) {} ;
            try { it.release() } catch (_: Exception) {} }
        mediaPlayer = null
        // This differs from the end of playAllStages: it points at the last stage, so Replay keeps
        // working. With four stages that is index 3, FULL_ENHANCEMENT.
        _uiState.update {
            it.copy(
                phase = TransitionPhase.COMPLETE,
                currentStageIndex = stages.size - 1,
                currentStage = stages.last()
            )
        }
    }

    /**
     * Uses the core count and the VM heap limit, not device RAM. For example, 8 cores and 512 MB
     * gives HIGH, 6 cores and 192 MB gives MID, and 4 cores and 96 MB gives LOW.
     */
    private fun detectDeviceTier(): DeviceTier {
        val processors = Runtime.getRuntime().availableProcessors()
        val memMb = Runtime.getRuntime().maxMemory() / (1024 * 1024)
        return when {
            processors >= 8 && memMb >= 256 -> DeviceTier.HIGH
            processors >= 4 && memMb >= 128 -> DeviceTier.MID
            else -> DeviceTier.LOW
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases media when the user leaves without choosing Continue or Skip.
        cleanup()
    }

    private fun cleanup() {
        playbackJob?.cancel()
        recordingTimerJob?.cancel()
        try { mediaRecorder?.release() } catch (_: Exception) {}
        try { mediaPlayer?.release() } catch (_: Exception) {}
        mediaRecorder = null
        mediaPlayer = null
        // recordingFile keeps its reference, so later playback returns early on the exists()
        // check.
        recordingFile?.delete()
    }

    companion object {
        private const val TAG = "VoiceDemoVM"
        private const val DEMO_FILENAME = "voice_demo_clip.m4a"
        private const val INTER_STAGE_PAUSE_MS = 800L
        /** How long the user records (5 seconds). */
        private const val RECORD_DURATION_MS = 5_000L
        /** The sentence the user reads aloud. */
        const val RECORDING_PROMPT = "I am calm, focused, and full of energy."
    }
}
