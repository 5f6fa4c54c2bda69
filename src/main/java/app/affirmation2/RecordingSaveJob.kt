package app.affirmation2

import app.journey3.Perspective
import app.journey3.UserRecording
import app.security.EncryptedFileManager
import app.telemetry.BlitzRecordingCompletedEvent
import app.telemetry.RecordingMilestoneAchieved
import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel
import kotlinx.coroutines.delay
import java.io.File
import java.util.UUID

/**
 * Runs the post-stop save + advance sequence:
 *  1. Fetch the recording result from the manager and encrypt the file
 *     (keeping the plaintext file if encryption fails).
 *  2. Validate kind / affirmationId — discard the file and reset to IDLE if the row
 *     is malformed (nothing is saved, no analytics event is dispatched).
 *  3. Save to DB, compute next milestone, advance the queue, show the
 *     auto-advance message for 1.5s.
 *  4. Set [BlitzRecordingUiState.canLaunchMiniJourney] once any item is completed.
 *  5. At end-of-queue, dispatch the [BlitzRecordingCompletedEvent] and emit
 *     [ShowSummary] instead of showing the auto-advance message.
 *
 * Finishes the capture on every path — success, failure, or exception.
 */
internal class RecordingSaveJob(
    private val model: BlitzRecordingViewModel,
) {
    suspend fun run() {
        try {
            // SAVING is set before any check, so the early returns below reset the state to
            // IDLE.
            model._uiState.value = model._uiState.value.copy(
                recordingState = RecordingPhase.SAVING,
            )

            val queue = model._uiState.value.queue
            val item = queue.currentItem
            // No current item means there is nothing to save; the capture is still finished.
            if (item == null) {
                model.finishCapture()
                model._uiState.value = model._uiState.value.copy(recordingState = RecordingPhase.IDLE)
                return
            }

            val tempPath = model.tempRecordingPath
            if (tempPath == null) {
                // No temp recording to save.
                model.finishCapture()
                model._uiState.value = model._uiState.value.copy(recordingState = RecordingPhase.IDLE)
                return
            }

            // Final location of the recording for this slot, next to the temp file.
            val finalPath = File(tempPath).parentFile?.let { parent ->
                File(parent, "blitz_${item.affirmationId}_final.ogg").absolutePath
            } ?: run {
                model.finishCapture()
                model._uiState.value = model._uiState.value.copy(recordingState = RecordingPhase.IDLE)
                return
            }

            val result = model.recordingManager.getRecordingResult(targetFilePath = finalPath)

            // The capture is finished as soon as the result is in.
            model.finishCapture()

            if (result.isFailure) {
                model._uiState.value = model._uiState.value.copy(
                    recordingState = RecordingPhase.IDLE,
                    error = "Recording failed: ${result.exceptionOrNull()?.message}",
                )
                return
            }

            val recordingResult = result.getOrThrow()
            var recordingPath = recordingResult.filePath

            // recordingPath moves to the encrypted file only if encryptFile returns normally.
            // Otherwise it keeps pointing at the plaintext file, and that path is what gets saved.
            val outFile = File(recordingPath)
            val targetFile = EncryptedFileManager.encryptedFileFor(outFile)
            try {
                EncryptedFileManager.encryptFile(outFile, targetFile)
                recordingPath = targetFile.absolutePath
            } catch (e: Exception) {
                // Encryption failed - fallback to plaintext
                model.encryptedFileManager.onEncryptionFailed(outFile, e)
            }

            // Create UserRecording
            val recording = UserRecording(
                id = UUID.randomUUID().toString(),
                userId = model.userId,
                affirmationId = item.affirmationId,
                customText = item.text.ifBlank { null },
                perspective = Perspective.I,
                filePath = recordingPath,
                durationMs = recordingResult.durationMs.toInt(),
                createdAt = System.currentTimeMillis(),
                rmsDb = recordingResult.rmsDb,
                overrideActive = true,
            )

            // Only "affirmation" and "alarm" kinds are accepted: an affirmation must
            // carry an aff_ or ua_ id, an alarm must carry no id.
            val unknownKind = recording.kind != "affirmation" && recording.kind != "alarm"
            // An affirmation passes only with a non-blank id that starts with aff_ or ua_. For
            // example, "aff_12" passes and "" is rejected.
            val youKindWithGap = recording.kind == "affirmation" &&
                (recording.affirmationId.isNullOrBlank() ||
                    (!recording.affirmationId.startsWith("aff_") &&
                        !recording.affirmationId.startsWith("ua_")))
            val alarmWithCatalog = recording.kind == "alarm" &&
                recording.affirmationId != null
            if (unknownKind || youKindWithGap || alarmWithCatalog) {
                // This deletes whichever file recordingPath names: the encrypted one if encryption
                // succeeded, else the plaintext one. runCatching swallows any exception from the
                // delete, so the reset to IDLE still happens.
                runCatching { java.io.File(recordingPath).delete() }
                model._uiState.value = model._uiState.value.copy(
                    recordingState = RecordingPhase.IDLE,
                )
                return
            }

            // Everything after this runs only for a recording that passed validation.
            model.userRepository.saveRecording(recording)

            // A failed count becomes 0 and a failed lookup becomes null, so the save above is
            // never undone by them.
            val totalRecorded = try {
                model.userRepository.getRecordedAffirmationIds(model.userId).size
            } catch (_: Exception) { 0 }

            val milestone = try {
                val next = model.recordingGamificationService.findNextMilestone(totalRecorded)
                next
            } catch (_: Exception) { null }

            milestone?.let {
                model.analyticsTracker.track(
                    RecordingMilestoneAchieved(
                        milestoneName = it.name,
                        xpAwarded = it.xp,
                        totalRecordings = totalRecorded,
                    )
                )
            }

            // Mark the current item completed and move on to the next pending slot
            // via BlitzQueue.nextPendingIndex.
            var updatedQueue = model._uiState.value.queue
            // The queue is read again from the current state rather than reusing the one captured
            // at the start.
            val currentAffirmationId = updatedQueue.currentItem
            if (currentAffirmationId != null) {
                // The search for the next pending slot starts one past the current index. From
                // index 2 it starts at 3.
                updatedQueue = updatedQueue.copy(
                    completed = updatedQueue.completed + currentAffirmationId.affirmationId,
                    currentIndex = updatedQueue.nextPendingIndex(updatedQueue.currentIndex + 1),
                )
            }
            // canLaunchMiniJourney stays true once any item is completed, including items from
            // earlier takes.
            model._uiState.value = model._uiState.value.copy(
                queue = updatedQueue,
                recordingState = RecordingPhase.IDLE,
                canLaunchMiniJourney = updatedQueue.completed.isNotEmpty(),
                milestoneReached = milestone,
            )

            // Clear the temp recording path
            model.tempRecordingPath = null

            // Check if done
            if (updatedQueue.currentIndex >= updatedQueue.items.size) {
                model.analyticsTracker.track(
                    BlitzRecordingCompletedEvent(
                        updatedQueue.completed.size,
                        updatedQueue.skipped.size,
                        System.currentTimeMillis() - model.recordingStartTime,
                    ),
                )
                val uiState = model._uiState.value
                model._events.emit(
                    BlitzRecordingEvent.ShowSummary(
                        completed = updatedQueue.completed.size,
                        skipped = updatedQueue.skipped.size,
                        completedIds = updatedQueue.completedIds,
                        categorySlug = uiState.categorySlug,
                        preBlitzCount = uiState.preBlitzRecordedCount,
                    ),
                )
                return
            }

            // Auto-advance: briefly show the auto-advance message after each take, then clear it.
            model._uiState.value = model._uiState.value.copy(
                autoAdvanceMessage = "Nice! Next one...",
            )
            // The message shows for 1500 ms (1.5 s) before it is cleared.
            delay(1500)
            model._uiState.value = model._uiState.value.copy(
                autoAdvanceMessage = null,
            )

        } catch (e: Exception) {
            // The capture may already have been finished above. This call covers exceptions thrown
            // before that point.
            model.finishCapture()
            model._uiState.value = model._uiState.value.copy(
                recordingState = RecordingPhase.IDLE,
                error = "Failed to save: ${e.message}",
            )
        }
    }
}
