/*
 * Extracts waveform peaks for a finished recording on the IO dispatcher, then loads its stored
 * trim bounds. It publishes both to the UI state and clears isDspProcessing. Any exception leaves
 * the earlier waveform and trim values in place and only clears the flag.
 */
package app.recording.ui

import app.audio4.WaveformPeaksJob
import app.recording.AndroidAudioRecorder
import app.recording.RecordingResult
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SinewaveRecordingViewModel.loadWaveformContinuation(recordingResult: RecordingResult) {
    val path = recordingResult.filePath

    try {
        // Peak extraction runs on the IO dispatcher
        val rm = recordingManager as AndroidAudioRecorder
        val analyzer = rm.audioAnalyzer
        val waveformData = withContext(Dispatchers.IO) {
            WaveformPeaksJob.extract(analyzer, path)
        }

        // Load the recording to get its initial trim bounds
        val recordingData = recordingManager.loadRecording(path)

        // Copies the current state, so fields not named here keep their values.
        _uiState.value = _uiState.value.copy(
            isDspProcessing = false,
            previewWaveformData = waveformData.peaks.toList(),
            trimStartFraction = recordingData.startFraction,
            trimEndFraction = recordingData.endFraction
        )
    } catch (e: Exception) {
        _uiState.value = _uiState.value.copy(isDspProcessing = false)
    }
}
