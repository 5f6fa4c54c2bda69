package app.recording2

import app.audio4.WaveformPeaksJob
import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Loads the user recording's waveform peaks and duration plus the saved
 * trim fractions for the preview-state scrubber.
 *
 * The waveform is read from the recording manager's repository on
 * [Dispatchers.IO]. On failure only the error message is set.
 */
class WaveformLoader(
    private val viewModel: RecordingSheetViewModel,
    private val recordingId: String,
) {
    suspend fun load() {
        try {
            // Peaks and trim fractions are both read from this resolved path, not the raw id.
            val realPath = viewModel.resolvePlaybackPath(recordingId)
            // Peaks and duration, read on the IO dispatcher.
            val waveform: app.audio4.WaveformData =
                withContext(Dispatchers.IO) {
                    // Reading the audio file runs on IO, off the calling dispatcher.
                    WaveformPeaksJob(
                        viewModel.recordingManager.repository, realPath
                    ).load()
                }
            // Saved trim fractions for the recording.
            val trimInfo = viewModel.recordingManager.loadRecording(realPath)
            // Peaks, duration and trim are set in one update, so the loaded flag never shows
            // without them.
            viewModel._uiState.update {
                it.copy(
                    waveformPeaks = waveform.peaks,
                    waveformDurationMs = waveform.durationMs,
                    trimStartFraction = trimInfo.startFraction,
                    trimEndFraction = trimInfo.endFraction,
                    isWaveformLoaded = true,
                )
            }
        } catch (e: Exception) {
            // The recording state and loaded flag are left unchanged here, unlike the affirmation
            // load, which sets ERROR.
            viewModel._uiState.update {
                it.copy(
                    errorMessage = "Failed to load waveform: ${e.message}",
                )
            }
        }
    }
}
