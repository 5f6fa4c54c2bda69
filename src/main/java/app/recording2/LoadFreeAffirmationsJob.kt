/*
 * Loads the free affirmations collection, caches it, merges its weights and publishes the filtered
 * list; on failure it publishes an empty list instead, and either way the loaded flag ends true.
 */
package app.recording2

import android.util.Log
import com.dalsatro.app.preferences.MyContentViewModel
import java.util.concurrent.CancellationException

internal class LoadFreeAffirmationsJob(private val viewModel: MyContentViewModel) {
    suspend fun run() {
        try {
            val merged = viewModel.loadFreeAffirmationsWithDuplicates()
            viewModel.categoryAffirmationCache[viewModel.cacheKey("free_affirmations_50")] = merged
            viewModel.mergeVisibleAffirmationWeights(merged)
            // The cache keeps the unfiltered list; only the published state has content filters
            // applied.
            viewModel._affirmationsState.value = viewModel.applyContentFilters(merged)
            viewModel._categoryAffirmationsLoaded.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load free affirmations collection", e)
            viewModel._affirmationsState.value = emptyList()
            viewModel._categoryAffirmationsLoaded.value = true
        }
    }
}
