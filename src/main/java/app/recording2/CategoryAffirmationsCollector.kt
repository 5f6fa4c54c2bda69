package app.recording2

import app.pipeline.SharedHelpers
import com.dalsatro.app.preferences.MyContentViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.collectLatest

// Observes the affirmations of a category. If observing fails while the category is still
// expanded, falls back to a one-shot load and then marks the category as loaded.
internal class CategoryAffirmationsCollector(private val viewModel: MyContentViewModel, private val categorySlug: String, private val categoryTitle: String) {
    suspend fun run() {
        try {
            // collectLatest cancels the previous handler when a newer list arrives. If the flow
            // completes normally, the loaded flag is not set here.
            viewModel.contentRepository.observeCategoryAffirmations(viewModel.userId, categorySlug).collectLatest { LoadCategoryCollector(viewModel, categorySlug, categoryTitle).run(it) }
            return
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled collection stops instead of falling back to a one-shot
            // load.
            throw e
        } catch (e: Exception) {
            // Skips the fallback once another category is expanded.
            if (viewModel._expandedCategory.value != categorySlug) return
            SharedHelpers.logError("Reactive Flow failed for slug=", categorySlug, "MyContentVM", e)
            viewModel.loadAffirmationsForCategoryOneShot(categorySlug)
        }
        // Checked again because the one-shot load suspends and expansion may change meanwhile.
        if (viewModel._expandedCategory.value == categorySlug) {
            viewModel._categoryAffirmationsLoaded.value = true
        }
    }
}
