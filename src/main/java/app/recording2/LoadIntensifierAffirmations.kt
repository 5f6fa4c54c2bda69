/*
 * Fetches affirmation states for the repository's single-word IDs, caches the unfiltered list
 * under the embedded_intensifiers key, merges their weights, and publishes the applyContentFilters
 * result to _affirmationsState. Every exit except cancellation, including empty IDs and errors,
 * ends with _categoryAffirmationsLoaded set to true.
 */
package app.recording2

import android.util.Log
import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.CancellationException

private suspend fun MyContentViewModel.loadIntensifierAffirmations() {
    try {
        // Get the IDs of the intensifier affirmations
        val singleWordIds = contentRepository.getSingleWordAffirmationIds()

        if (singleWordIds.isEmpty()) {
            _affirmationsState.value = emptyList()
            _categoryAffirmationsLoaded.value = true
            return
        }

        val affirmations = contentRepository.getAffirmationStatesByIds(
            userId,
            singleWordIds
        )
        // The cache gets the list before applyContentFilters runs.
        categoryAffirmationCache.put(cacheKey("embedded_intensifiers"), affirmations)
        mergeVisibleAffirmationWeights(affirmations)

        val filtered = applyContentFilters(affirmations)
        _affirmationsState.value = filtered
        _categoryAffirmationsLoaded.value = true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("MyContentVM", "Failed to load intensifier affirmations", e)
        _affirmationsState.value = emptyList()
        _categoryAffirmationsLoaded.value = true
    }
}
