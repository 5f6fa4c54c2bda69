package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

// Deletes a custom or iamn affirmation together with its affirmation recordings, then its
// "_you" companion once that has no affirmation recordings left, and refreshes the lists.
internal class DeleteAffirmationJob(private val viewModel: MyContentViewModel, private val affirmationId: String) {
    suspend fun run() {
        try {
            // Only custom and iamn affirmations are deleted locally.
            val affirmation = viewModel.userAffirmationRepository.getAffirmationById(affirmationId)
            // An unknown id or another origin returns silently, without refreshing the lists or
            // setting an error.
            if (affirmation == null) {
                return
            }
            if (affirmation.origin != "custom" && affirmation.origin != "iamn") {
                return
            }

            // Delete this affirmation's recordings, then the affirmation itself
            val recordings = viewModel.userRepository.loadRecordingsForAffirmation(viewModel.userId, affirmationId)
            // Only recordings of kind "affirmation" are removed; other kinds remain. Recording
            // files go before the affirmation row is deleted.
            for (recording in recordings.filter { it.kind == "affirmation" }) viewModel.userRepository.deleteRecordingFile(recording.recordingId)
            viewModel.userAffirmationRepository.deleteByUserId(affirmationId)

            // Also delete the _you affirmation if it now has no recordings
            val youId = "$affirmationId" + "_you"
            val youRecordings = viewModel.userRepository.loadRecordingsForAffirmation(viewModel.userId, youId)
            // Checked only after this affirmation's own recordings are gone. The companion is kept
            // while any of its affirmation recordings remain.
            if (youRecordings.none { it.kind == "affirmation" }) {
                val youAffirmation = viewModel.userAffirmationRepository.getAffirmationById(youId)
                if (youAffirmation != null) {
                    viewModel.userAffirmationRepository.deleteByUserId(youId)
                }
            }

            // Refresh the expanded category and the user's affirmations
            val currentCategorySlug = viewModel._expandedCategory.value
            viewModel.refreshAfterToggle(currentCategorySlug)
            viewModel.loadUserAffirmations()
            // A search or filter view that lists it drops its row.
            viewModel._searchResults.value = viewModel._searchResults.value.filter { it.affirmation.id != affirmationId }
        } catch (e: Exception) {

            // Deletions already done stay done; the failure is only surfaced through the error
            // state.
            viewModel._error.value = "Failed to delete affirmation: " +
                e.message
        }
    }
}
