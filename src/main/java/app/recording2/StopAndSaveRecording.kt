/*
 * Ends a recording session by cancelling the amplitude and timer jobs and clearing isRecording. It
 * then asks recordingManager for the result at recordings/<userId>/<fileName>.ogg under app files
 * storage. On success it stores the result, rates quality from RMS and peak decibels and moves the
 * UI to PREVIEW. On failure it moves to ERROR with the exception message.
 */
package app.recording2

import android.app.Application
import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.flow.update
import java.io.File

private suspend fun RecordingSheetViewModel.stopAndSaveRecording(fileName: String) {
        amplitudeJob?.cancel()
        timerJob?.cancel()
        // This also ends the updateRecordingElapsed loop at its next check.
        isRecording = false

        val recordingsDir = File(getApplication<Application>().filesDir, "recordings/$userId")
        // mkdirs returns false without throwing when the folder exists, so repeat calls do not
        // fail here.
        recordingsDir.mkdirs()

        val outputPath = File(recordingsDir, "$fileName.ogg").absolutePath
        val result = recordingManager.getRecordingResult(outputPath)
        result.fold(
            onSuccess = { recResult ->
                currentResult = recResult
                val quality = assessQuality(recResult.rmsDb, recResult.peakDb)

                _uiState.update {
                    // The result's normalization label replaces the hint assessQuality produced.
                    it.copy(
                        recordingState = RecordingState.PREVIEW,
                        durationMs = recResult.durationMs,
                        qualityFeedback = quality.copy(normalizationHint = recResult.normalizationLabel),
                        trimmedMs = recResult.trimmedMs
                    )
                }
            },
            onFailure = { e ->
                _uiState.update {
                    it.copy(
                        recordingState = RecordingState.ERROR,
                        errorMessage = "Recording failed: ${e.message}"
                    )
                }
            }
        )
    }
