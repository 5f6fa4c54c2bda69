/*
 * Measures the input level from a short capture, derives a dB level, speech guess and threshold
 * from it, then starts the recorder and switches the sheet to the recording phase. The starting
 * flag brackets the whole attempt, and any failure leaves the sheet in the error phase.
 */
package app.recording2

import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.flow.update
import kotlin.math.log10
import kotlin.math.sqrt

// Samples the ambient level to calibrate speech detection, then starts recording.
internal class StartRecordingJob(private val viewModel: RecordingSheetViewModel) {
    suspend fun run() {
        try {
            viewModel._uiState.update { it.copy(isStartingRecording = true, recordingAmplitudeDb = null, speechDetected = false) }

            // Capture a short sample to determine proper threshold
            val rm = viewModel.recordingManager as app.recording.RecordingController
            val samples = rm.state.captureSamples(3000)
            val rms = if (samples.isNotEmpty()) {
                // Samples are scaled by 32768, the RMS is taken and rescaled by 32767, so a
                // constant sample of 3277 gives about 3277.
                sqrt(samples.sumOf { val s = it / 32768f; (s * s).toDouble() } / samples.size).toFloat() * 32767f
            } else {
                0f
            }
            // Example: rms 3277 gives 20·log10(0.1) = -20 dB, so speech is assumed and the
            // threshold is -26 dB; rms 0 gives -60 dB and the fixed -40 threshold.
            val ampDb = if (rms > 0f) 20f * log10(rms / 32767f) else -60f
            val speechDefault = ampDb > -30f
            val ampLevel = if (rms > 0f) rms / 32767f else 0.001f

            // Adjust threshold slightly based on ambient noise
            val speechThreshold = if (ampDb > -60f) ampDb - 6f else -40f

            // Start actual recording
            viewModel.tempRecordingPath = rm.state.startRecording()
            // These are set only after startRecording returns, so a failed start leaves them
            // unchanged.
            viewModel.recordingStartTime = System.currentTimeMillis()
            viewModel.isRecording = true

            // Progress, history, peak, error and file path are cleared so each take starts from
            // zero.
            viewModel._uiState.update {
                it.copy(
                    isStartingRecording = false,
                    recordingAmplitudeDb = ampDb,
                    amplitudeLevel = ampLevel,
                    speechDetected = speechDefault,
                    speechThresholdDb = speechThreshold,
                    phase = RecordingState.RECORDING,
                    recordingDurationMs = 0L,
                    recordingProgress = 0f,
                    amplitudeHistory = emptyList(),
                    error = null,
                    recordedFilePath = null,
                    peakAmplitudeLevel = 0f
                )
            }

            viewModel.startAmplitudeMonitoring()
            viewModel.startTimer()
        } catch (e: Exception) {
            // A failure, including a failed cast of the recording manager, clears the starting
            // flag and shows the error.
            viewModel._uiState.update {
                it.copy(
                    isStartingRecording = false,
                    phase = RecordingState.ERROR,
                    error = "Failed to start recording: " + e.message
                )
            }
        }
    }
}
