/*
 * Deletes a category's stored affirmations once no local chip reference uses that category;
 * failures are only logged and never reach the caller.
 */
package app.recording2

import com.dalsatro.app.preferences.RecordingSheetViewModel

internal class CleanUpSkippedAffirmations(private val viewModel: RecordingSheetViewModel, private val category: String) {
    suspend operator fun invoke() {
        try {
            // A single matching chip keeps the data.
            if (viewModel.userAffirmationRepository.getChipRefs("local").none { it.uxCategory == category }) {
                viewModel.userAffirmationRepository.deleteByUserId(category)
            }
        } catch (e: Throwable) {
            android.util.Log.w("RecordingSheetVM", "Could not clean up skipped You affirmation $category", e)
        }
    }
}
