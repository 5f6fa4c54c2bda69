/*
 * Deletes one recording's file, then removes it from the view model's cached list. It also drops
 * chip entries and selected chip ids that no remaining recording still references, and reruns the
 * filters. An exception on the main path becomes an error message.
 */
package app.recording2

import app.bonus.ChipRecordingRules
import com.dalsatro.app.preferences.MyRecordingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecordingDeleter(
    private val viewModel: MyRecordingsViewModel,
    private val recordingId: String
) {
    suspend fun delete() {
        try {
            val rec = viewModel._recordings.value.firstOrNull { it.recordingId == recordingId }
            val affirmationId = rec?.affirmationId
            val userId = rec?.userId
            // The file is deleted first. Only the mirror delete and the chip check that follow are
            // wrapped in runCatching, so their failures never stop the list cleanup.
            viewModel.userRepository.deleteRecordingFile(recordingId)
            if (affirmationId != null) {
                if (userId != null) {
                    runCatching {
                        viewModel.backupMirror.delete(userId, affirmationId)
                    }
                }
                runCatching {
                    ChipRecordingRules.checkAffirmation(viewModel.userAffirmationRepository, viewModel.userRepository, affirmationId, viewModel.userId)
                }
            }
            viewModel._recordings.value = viewModel._recordings.value.filter { it.recordingId != recordingId }
            // For example, if the deleted recording was the last one linked to affirmation A, then
            // A's chip entry is dropped here.
            val collectionIds = viewModel._recordings.value.mapNotNull { it.affirmationId }.toSet()
            viewModel._collectionChipByAffirmation.value = viewModel._collectionChipByAffirmation.value.filterKeys { it in collectionIds }
            viewModel._collectionChips.value = viewModel._collectionChipByAffirmation.value.values.uniqueChips()
            val collectionChipIds = viewModel._collectionChips.value.map { it.chipId }.toSet()
            // Narrowing the selection stops filters from using chips that no longer exist.
            viewModel._selectedCollectionChipIds.value = viewModel._selectedCollectionChipIds.value.intersect(collectionChipIds)
            viewModel.applyFilters()
        } catch (e: Exception) {
            viewModel._error.value = "Failed to delete recording: ${e.message}"
        }
    }
}
