/*
 * Records an alarm sound into a timestamped file, stores it as a local user recording and
 * announces the save through the view model's event flow. There are two ways to fail: a failed
 * Result from the recording manager, or a thrown exception. Both put the UI state into the error
 * phase with the failure message, or a default title when the message is null.
 */
package app.recording.ui

/**
 * Hands the recording manager a new file in the "alarm_sounds" folder, saves the result as a local
 * user recording and emits [RecordingSaved]; failures show the error phase.
 */
internal class SaveAlarmRecordingAction(private val viewModel: com.dalsatro.app.recording.ui.SinewaveRecordingViewModel) {
   public suspend fun run() {
      try {
         // Calling mkdirs on a folder that already exists is harmless, so each save can run this
         // without checking first.
         val alarmDir = java.io.File(viewModel.application.filesDir, "alarm_sounds").apply { mkdirs() }
         val outputPath = java.io.File(alarmDir, "alarm_${System.currentTimeMillis()}.ogg").absolutePath
         // Recordings shorter than 1000 ms, one second, are left for the manager to reject through
         // the Result.
         val processed = viewModel.recordingManager.processRecording(outputPath, minDurationMs = 1000)
         val failure = processed.exceptionOrNull()
         if (failure != null) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
               flowState = RecordingPhase.ERROR,
               errorMessage = failure.message ?: app.common.AppUtils.recordingErrorTitle,
            )
            return
         }
         // Cannot throw at this point, because the failed case has already returned above.
         val result = processed.getOrThrow()
         // The id and createdAt each read the clock separately, so the two values can differ by a
         // few milliseconds.
         val rec = app.journey3.UserRecording(
            id = "rec_${System.currentTimeMillis()}_local",
            userId = "local",
            affirmationId = null,
            customText = "Alarm",
            perspective = app.journey3.Perspective.I,
            filePath = result.filePath,
            durationMs = result.durationMs.toInt(),
            createdAt = System.currentTimeMillis(),
            kind = "alarm",
         )
         viewModel.userRepository.saveRecording(rec)
         // The id is stored before the event is emitted, so any collector that reacts to
         // RecordingSaved can already read it from the view model.
         viewModel.lastSavedRecordingId = rec.recordingId
         viewModel._events.emit(RecordingSaved(rec.filePath, rec.recordingId))
      } catch (e: Exception) {
         viewModel._uiState.value = viewModel._uiState.value.copy(
            flowState = RecordingPhase.ERROR,
            errorMessage = e.message ?: app.common.AppUtils.recordingErrorTitle,
         )
      }
   }
}
