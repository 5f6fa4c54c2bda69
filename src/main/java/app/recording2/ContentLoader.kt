/*
 * Refreshes all content for the view model while holding the loading flag and clearing any earlier
 * error. Steps run in order: fragment ids, the profile job, all content, the expanded category,
 * deep links, tier breakdowns, then library progress. Any exception skips the remaining steps and
 * becomes an error message, and the loading flag is cleared in every case.
 */
package app.recording2

import app.affirmation.sync.RoomAffirmationRepository
import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.coroutineScope

class ContentLoader(
    private val viewModel: MyContentViewModel
) {

    suspend fun load() {
        viewModel._isLoading.value = true
        viewModel._error.value = null

        try {
            val repo = viewModel.contentRepository as RoomAffirmationRepository
            viewModel._fragmentIds.value = repo.getAffirmationIdsWithPmSegments().toSet()
            // coroutineScope waits for every child the job launches before content loading
            // continues.
            coroutineScope { ProfileLoadJob(viewModel).run(this) }
            viewModel.loadAllContent()

            // Reload the expanded category, if any
            (viewModel._expandedCategory.value as String?)?.let { expanded ->
                viewModel.loadAffirmationsForCategory(expanded)
            }

            viewModel.handlePendingDeepLinks()
            viewModel.computeCategoryTierBreakdowns()
            viewModel.computeLibraryProgress(viewModel.userId)

        } catch (e: Exception) {
            viewModel._error.value = "Failed to load content: ${e.message}"
        } finally {
            viewModel._isLoading.value = false
        }
    }
}
