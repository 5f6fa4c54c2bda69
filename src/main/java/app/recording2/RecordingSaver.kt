/*
 * Finalizes a captured recording. It removes any previous take, processes the audio on a
 * background dispatcher, stores an encrypted copy where possible, saves a UserRecording built from
 * the processing metrics and the current UI state, attempts a backup mirror, then updates the UI
 * state. Encryption errors go to onEncryptionFailed and mirror errors are swallowed by
 * runCatching. Any other exception sets the ERROR state with a message from saveErrorMessage, and
 * files already deleted stay deleted.
 */
package app.recording2

import app.audio4.RecordingProcessJob
import app.audio4.RecordingProcessor2
import app.backup.RecordingMirrorCoroutine
import app.journey3.Perspective
import app.journey3.UserRecording
import app.recording.RecordingResult
import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import java.io.File
import java.util.UUID

class RecordingSaver(
    private val viewModel: RecordingSheetViewModel,
    private val recordingParams: RecordingResult,
    private val title: String
) {
    internal suspend fun save() {
        val vm = viewModel
        val recordingResult = recordingParams

        try {
            // Delete previous recording if re-recording
            val previousRecording = vm._uiState.value.existingRecording
            // Removes the old take's repository file and its encrypted copy, and removes its plain
            // file only when the new take uses a different path.
            if (previousRecording != null) {
                vm.userRepository.deleteRecordingFile(previousRecording.recordingId)
                if (previousRecording.filePath != recordingResult.filePath)
                    File(previousRecording.filePath).delete()
                val oldEnc = vm.encryptedFileManager.encryptedFileFor(File(previousRecording.filePath))
                if (oldEnc.exists()) oldEnc.delete()
            }

            val wavFile = File(recordingResult.filePath)

            val recordingProcessor = RecordingProcessor2(vm.getApplication())
            // The destination resolves to the same file as the source, so processing targets the
            // file it reads. It runs on Default to keep that work off the caller's dispatcher.
            val processResult = withContext(Dispatchers.Default) {
                RecordingProcessJob(
                    processor = recordingProcessor,
                    sourcePath = recordingResult.filePath,
                    destPath = wavFile.absolutePath,
                ).run()
            }

            // Store an encrypted copy; fall back to the plain file if encryption fails
            val encryptedFile = vm.encryptedFileManager.encryptedFileFor(wavFile)
            try {
                vm.encryptedFileManager.encryptFile(wavFile, encryptedFile)
            } catch (e: Exception) {
                vm.encryptedFileManager.onEncryptionFailed(wavFile, e)
            }
            // Whether the encrypted file exists decides the path, not whether encryptFile threw;
            // with no encrypted file the plain path is stored.
            val savedPath = if (encryptedFile.exists()) encryptedFile.absolutePath else recordingResult.filePath

            // Read once so that the saved record and savedFirstPerson below agree even if the
            // selection changes meanwhile.
            val capturedPerspective = vm._uiState.value.selectedPerspective

            val recordingId = UUID.randomUUID().toString()
            // customText is null when there is no affirmation or its canonical text is blank; the
            // duration is truncated to Int.
            val recording = UserRecording(
                recordingId = recordingId,
                userId = vm.userId,
                affirmationId = title,
                customText = vm._uiState.value.affirmation?.canonicalText?.takeIf { it.isNotBlank() },
                perspective = capturedPerspective,
                filePath = savedPath,
                durationMs = processResult.durationMs.toInt(),
                recordedAt = System.currentTimeMillis(),
                rmsDb = processResult.rmsDb,
                peakDb = processResult.peakDb,
                snrDb = processResult.snrDb,
                sampleRate = processResult.sampleRate,
                setAsDefault = vm._uiState.value.setAsDefault
            )
            vm.userRepository.saveRecording(recording)
            runCatching {
                val mirrorRecording = recording
                val mirror = vm.recordingBackupMirror
                withContext(Dispatchers.IO) {
                    RecordingMirrorCoroutine(
                        recording = mirrorRecording,
                        mirror = mirror,
                    ).run()
                }
            }
            // Backup must never block the saved recording or UI completion.

            val milestoneReached = vm.checkMilestone()

            // Storing the new recording as existingRecording means a later re-record deletes this
            // take's files first.
            vm.currentResult = null
            vm._uiState.update {
                it.copy(
                    existingRecording = recording,
                    milestoneReached = milestoneReached,
                    savedFirstPerson = capturedPerspective == Perspective.I
                )
            }
        } catch (e: Exception) {
            vm._uiState.update {
                it.copy(
                    recordingState = RecordingState.ERROR,
                    errorMessage = saveErrorMessage(e)
                )
            }
        }
    }

    /**
     * An IOException, whether thrown directly or as the cause, gets the storage message and
     * IllegalArgumentException gets the invalid-data one. Anything else shows its localized
     * message, or "Unknown error" when that is null.
     */
    private fun saveErrorMessage(e: Exception): String = when {
        e is java.io.IOException || e.cause is java.io.IOException ->
            "Could not save recording — storage may be full or unavailable. Please free up space and try again."
        e is IllegalArgumentException ->
            "Recording could not be saved — invalid recording data. Please try recording again."
        else -> "Failed to save recording: ${e.localizedMessage ?: "Unknown error"}"
    }
}
