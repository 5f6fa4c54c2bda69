/*
 * Runs the audio trimmer on the IO dispatcher, applying the snapshot's trim bounds, gain and
 * optional noise gate, with the output written under the same recording id. The result becomes the
 * view model's current result, and the UI state takes its duration and a quality assessment.
 * isTrimming is set before the work and cleared on success and on failure.
 */
package app.recording2

import app.audio4.AudioTrimmer
import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class TrimCurrentRecording(
    private val viewModel: RecordingSheetViewModel,
    private val recordingId: String,
    private val stateSnapshot: SheetUiState
) {
    suspend operator fun invoke() {
        val uiState = viewModel._uiState
        uiState.update { it.copy(isTrimming = true) }
        try {
            // The settings come from the snapshot, so edits made on the sheet during the trim are
            // not used. When the gate is disabled, null is passed so no gate is applied, even if a
            // threshold is stored.
            val noiseThreshold =
                if (stateSnapshot.noiseGateEnabled) stateSnapshot.noiseGateThresholdDb else null
            val result = withContext(Dispatchers.IO) {
                AudioTrimmer(
                    viewModel.recordingManager.repository,
                    recordingId,
                    stateSnapshot.trimStart,
                    stateSnapshot.trimEnd,
                    noiseGateThresholdDb = noiseThreshold,
                    gainDb = stateSnapshot.volumeGainDb,
                    outputId = recordingId
                ).trim()
            }
            // wasNormalized is true for any nonzero gain: both -3 dB and +6 dB count, while only 0
            // dB does not.
            viewModel.currentResult = RecordingResult(
                filePath = result.filePath,
                durationMs = result.durationMs,
                peakDb = result.peakDb,
                rmsDb = result.rmsDb,
                wasSaved = true,
                wasNormalized = stateSnapshot.volumeGainDb != 0f
            )
            // Gain and noise gate are now part of the file, so their controls are reset
            uiState.update {
                it.copy(
                    durationMs = result.durationMs,
                    qualityFeedback = viewModel.assessQuality(result.rmsDb, result.peakDb),
                    isTrimModified = false,
                    isTrimming = false,
                    volumeGainDb = 0f,
                    isGainModified = false,
                    noiseGateEnabled = false
                )
            }
        } catch (e: Exception) {
            // On failure, the gain, gate and trim-modified flags keep their values, so the user
            // can retry with the same settings.
            uiState.update { it.copy(errorMessage = "Trim failed: ${e.message}", isTrimming = false) }
        }
    }
}
