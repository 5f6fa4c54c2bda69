/*
 * Picks the file to save, skipping the trim in blitz-queue mode or when both trim handles sit
 * within 1% of the ends, then counts stored recordings under the display title. A nonzero count
 * parks the path in pendingOverwritePath for a later confirmation, while zero saves straight away
 * as version 1. The state is read once at the start, so later UI changes don't affect the trim
 * choice.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Trims the recording when needed, then either asks for overwrite confirmation
 * (earlier versions exist) or saves it, updating [SinewaveRecordingUiState.isSaving] /
 * `errorMessage` accordingly. The `saveInProgress` flag is reset in the `finally` block.
 */
internal suspend fun SinewaveRecordingViewModel.saveRecordingCoroutine(currentFilePath: String) {
    try {
        val state = _uiState.value

        // Example: start 0.005 and end 0.995 keep the original file, while start 0.2 trims.
        val finalPath = if (state.entryMode == EntryMode.BLITZ_QUEUE ||
            (state.trimStartFraction <= 0.01f && state.trimEndFraction >= 0.99f)
        ) {
            currentFilePath
        } else {
            val trimmedPath = currentFilePath.replace(".ogg", "_trimmed.ogg")
            withContext(Dispatchers.IO) {
                recordingManager.audioProcessor.trim(currentFilePath, state.trimStartFraction, state.trimEndFraction, null, 0f, outputFilename = trimmedPath)
            }
            trimmedPath
        }

        val title = state.displayTitle()
        val existingCount = if (title != null)
            userRepository.countRecordingsForAffirmation(userId = "local", affirmationId = title)
        else 0

        if (existingCount > 0) {
            pendingOverwritePath = finalPath
            // With 2 earlier saves, the dialog gets 3 while the event carries 2.
            _uiState.value = _uiState.value.copy(showOverwriteDialog = true, existingRecordingCount = existingCount + 1)
            _events.emit(OverwriteConfirmation(state.displayText(), existingCount))
        } else {
            doSave(finalPath, version = 1)
        }
    } catch (e: Exception) {
        _uiState.value = _uiState.value.copy(errorMessage = "Save failed: ${e.message}")
    } finally {
        saveInProgress = false
        _uiState.value = _uiState.value.copy(isSaving = false)
    }
}
