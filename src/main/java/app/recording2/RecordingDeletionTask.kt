/*
 * Deletes a recording's affirmation files, plus those of its paired _you variant for ids starting
 * with ua_. For each id it removes the files, then tries to clear the mirrored copy on the IO
 * dispatcher and recheck chip rules, before patching the model and rerunning any non-blank search.
 * Other exceptions end the run and are reported through the model's error value.
 */
package app.recording2

import app.bonus.ChipRecordingRules
import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecordingDeletionTask(
    private val model: MyContentViewModel,
    private val recordingId: String,
) {
    suspend operator fun invoke() {
        try {
            // Example: ua_7 gives ua_7 and ua_7_you, ua_7_you gives ua_7_you and ua_7, and an id
            // without the ua_ prefix gives only itself.
            val affirmationsToReconcile = mutableSetOf(recordingId)
            if (recordingId.startsWith("ua_")) {
                if (recordingId.endsWith("_you")) {
                    affirmationsToReconcile += recordingId.removeSuffix("_you")
                } else {
                    affirmationsToReconcile += recordingId + "_you"
                }
            }
            for (affirmationId in affirmationsToReconcile) {
                val recordings = model.userRepository.loadRecordingsForAffirmation(model.userId, affirmationId)
                    .filter { it.kind == "affirmation" }
                // Ids with no affirmation-kind recordings skip both the mirror delete and the chip
                // check.
                if (recordings.isNotEmpty()) {
                    recordings.forEach { model.userRepository.deleteRecordingFile(it.recordingId) }
                    val recordingMirror = model.recordingStorage
                    // Mirror and chip failures must not abort the deletion
                    runCatching {
                        withContext(Dispatchers.IO) {
                            recordingMirror.delete(model.userId, affirmationId)
                        }
                    }
                    runCatching {
                        ChipRecordingRules().checkAffirmation(model.userAffirmationRepository, model.userRepository, affirmationId, model.userId)
                    }
                }
            }
            // This uses the original recordingId, not the paired id, and runs even when no files
            // were found.
            model.patchRecordingRemoved(recordingId)
            model.refreshAfterRecording()
            if (!model._searchQuery.value.isBlank()) {
                model.executeSearch(model._searchQuery.value)
            }
        } catch (e: Exception) {
            model._error.value = "Failed to delete recording: ${e.message}"
        }
    }
}
