/*
 * Sets a recording's affirmed flag. It first calls ChipRecordingRules.applyOverride with the view
 * model's repositories, then swaps a copied recording into both the full and the filtered state
 * lists. Any exception becomes an error message in the view model instead of propagating.
 */
package app.recording2

import com.dalsatro.app.preferences.MyRecordingsViewModel
import app.bonus.ChipRecordingRules
import app.journey3.UserRecording

class RecordingUpdateAction(
    private val viewModel: MyRecordingsViewModel,
    private val affirmed: Boolean,
    private val recordingId: String,
) {
    suspend operator fun invoke() {
        try {
            // An id that is not in the current recordings ends the call quietly, with no override
            // applied and no error set.
            val recording = viewModel._recordings.value.find { it.recordingId == recordingId } ?: return
            // This runs before either list changes, so if it throws, the in-memory lists keep the
            // old affirmed value.
            ChipRecordingRules.applyOverride(
                userAffirmationRepository = viewModel.userAffirmationRepository,
                userRepository            = viewModel.userRepository,
                recording                 = recording,
                affirmed                  = affirmed,
                userId                    = viewModel.userId,
            )
            // Replace the stored recording in both the full and the filtered list
            val updated = recording.copy(affirmed = affirmed)
            viewModel._recordings.value = viewModel._recordings.value.map {
                if (it.recordingId == recordingId) updated else it
            }
            // The filtered list is matched by id on its own, so a recording that is not in it
            // leaves this list unchanged.
            viewModel._filteredRecordings.value = viewModel._filteredRecordings.value.map {
                if (it.recordingId == recordingId) updated else it
            }
        } catch (e: Exception) {
            viewModel._error.value = "Failed to update recording: ${e.message}"
        }
    }
}
