/*
 * Takes a category's freshly loaded affirmations, caches them, then filters them and publishes
 * them as the visible list, but only while that category is still the expanded one.
 */
package app.recording2

import app.journey3.AffirmationWithOverride
import com.dalsatro.app.preferences.MyContentViewModel

class CategoryAffirmationsLoader(
    private val viewModel: MyContentViewModel,
    private val categoryName: String,
    private val cacheKey: String
) {
    internal suspend fun onLoaded(affirmations: List<AffirmationWithOverride>) {
        if (viewModel._expandedCategory.value != categoryName) return
        viewModel.categoryAffirmationCache[cacheKey] = affirmations
        val result = viewModel.applyPackDisabledOverride(
            categoryName,
            viewModel.excludeStrongIfEnabled(viewModel.filterPlatformAffirmations(affirmations))
        )
        viewModel.mergeVisibleAffirmationWeights(result)
        // Checked again after filtering so that a category switched in the meantime isn't
        // overwritten; the cache write and weight merge above still apply.
        if (viewModel._expandedCategory.value == categoryName) {
            viewModel._affirmationsState.value = viewModel.applyContentFilters(result)
            viewModel._categoryAffirmationsLoaded.value = true
        }
    }
}
