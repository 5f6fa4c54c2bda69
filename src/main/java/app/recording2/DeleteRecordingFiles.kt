/*
 * Removes the sheet's saved recording and any unsaved current result, together with their
 * encrypted copies, and then resets the sheet to idle. The database row is deleted before the
 * file. Backup and affirmation cleanup run only when the recording has an affirmation id. If the
 * row deletion or file removal throws, the remaining steps are skipped, the state is left as it
 * was and an error message is set.
 */
package app.recording2

import app.affirmation.AffirmationCleanup
import com.dalsatro.app.preferences.RecordingSheetViewModel
import java.io.File
import kotlinx.coroutines.flow.update

internal class DeleteRecordingFiles(private val viewModel: RecordingSheetViewModel) {

    /**
     * The result of File.delete is ignored, so a plain file that is already gone does not stop
     * removal of its encrypted counterpart.
     */
    private fun deleteFile(path: String) {
        File(path).delete()
        viewModel.encryptedFileManager.encryptedFileFor(File(path)).let {
            if (it.exists()) it.delete()
        }
    }
    suspend operator fun invoke() {
        val uiState = viewModel._uiState
        try {
            val existing = uiState.value.existingRecording
            if (existing != null) {
                viewModel.userRepository.deleteRecording(existing.id)
                deleteFile(existing.filePath)
                val affirmationId = existing.affirmationId
                if (affirmationId != null) {
                    // Backup and affirmation cleanup are best effort
                    runCatching {
                        viewModel.recordingBackupMirror.deleteBackup(existing.fileName, affirmationId)
                    }
                    runCatching {
                        AffirmationCleanup.removeIfUnused(
                            viewModel.userAffirmationRepository,
                            viewModel.userRepository,
                            affirmationId,
                            viewModel.userId
                        )
                    }
                }
            }
            // This runs even when there was no saved recording, so a take that was never saved is
            // also discarded.
            viewModel.currentResult?.filePath?.let { deleteFile(it) }
            viewModel.currentResult = null
            // durationMs is reset to 0 so the sheet shows no length after deletion.
            uiState.update {
                it.copy(recordingState = RecordingState.IDLE, existingRecording = null, durationMs = 0L)
            }
        } catch (e: Exception) {
            uiState.update { it.copy(errorMessage = "Failed to delete: ${e.message}") }
        }
    }
}
