/*
 * Finishes a sinewave recording into a timestamped file and moves the screen either to preview or
 * to an error. On success it stores the file path and fills in the state with duration, processing
 * stats and quality warnings. It then launches the DSP job in the view model scope, which runs
 * after the state has switched to PREVIEW. A failed Result and a thrown exception both end in the
 * ERROR phase, with isRecording cleared.
 */
package app.recording.ui

import androidx.lifecycle.viewModelScope
import app.common.AppUtils
import app.recording2.ProfileMeta
import kotlinx.coroutines.launch

/**
 * Hands the recording manager a new file in the "recordings" folder; on success shows the preview and
 * starts the DSP job, otherwise shows the error phase.
 */
internal class StartSinewaveRecordingAction(private val viewModel: com.dalsatro.app.recording.ui.SinewaveRecordingViewModel) {
   public suspend fun run() {
      try {
         val recordingsDir: java.io.File = java.io.File(viewModel.application.filesDir, "recordings");
         recordingsDir.mkdirs();
         val outputPath: String = java.io.File(recordingsDir, "sinewave_" + System.currentTimeMillis() + ".ogg").absolutePath;
         // fold runs exactly one of the two branches, so the state is written once for each
         // finished recording.
         viewModel.recordingManager.getRecordingResult(outputPath).fold(
            onSuccess = { recording ->
               viewModel.rawFilePath = recording.filePath;
               viewModel.processedFilePath = recording.filePath;
               val stats: RecordingProcessingStats = RecordingProcessingStats(recording.trimmedDurationDelta, recording.noiseReductionDb, if (recording.wasNormalized) recording.normalizationGainDb else null);
               val warnings = viewModel.buildRecordingQualityWarnings(recording);
               val current = viewModel._uiState.value;
               // Offer noise calibration when neither the state nor the store holds a usable profile.
               val showNoiseProfilePrompt: Boolean = if (viewModel._uiState.value.noiseProfile == null) {
                  // Example: with no profile in the state, a stored profile that is missing or
                  // expired shows the prompt, while a stored profile that is still fresh hides it.
                  val savedProfile: ProfileMeta? = viewModel.noiseProfileStore.load();
                  savedProfile == null || ProfileMeta.isExpired(savedProfile)
               } else {
                  false
               };
               viewModel._uiState.value = current.copy(
                  phase = RecordingPhase.PREVIEW,
                  durationMs = recording.durationMs,
                  isRecording = false,
                  hasRecording = true,
                  isProcessing = true,
                  showNoiseProfilePrompt = showNoiseProfilePrompt,
                  processingStats = if (stats.needsProcessing()) stats else null,
                  qualityWarnings = warnings,
                  hasQualityWarnings = !warnings.isEmpty(),
               );
               viewModel.dspJob = viewModel.viewModelScope.launch { VoicePersonaToggles(viewModel, recording).run() };
            },
            onFailure = { failure ->
               viewModel._uiState.value = viewModel._uiState.value.copy(
                  phase = RecordingPhase.ERROR,
                  isRecording = false,
                  errorMessage = failure.message ?: AppUtils.recordingErrorTitle,
               );
            },
         );
      } catch (e: Exception) {
         val current = viewModel._uiState.value;
         val errorMessage: String = e.message ?: AppUtils.recordingErrorTitle;
         viewModel._uiState.value = current.copy(
            phase = RecordingPhase.ERROR,
            isRecording = false,
            errorMessage = errorMessage,
         );
      }
   }
}
