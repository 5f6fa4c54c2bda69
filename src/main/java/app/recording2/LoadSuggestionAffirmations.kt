/*
 * Loads affirmation states for the repository's multi-word IDs, caches the unfiltered list under
 * embedded_suggestions, merges weights and publishes the applyContentFilters result. Empty IDs or
 * any non-cancellation error publish an empty list instead, and _categoryAffirmationsLoaded
 * becomes true on each of these paths.
 */
package app.recording2

import android.util.Log
import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.CancellationException

private suspend fun MyContentViewModel.loadSuggestionAffirmations() {
        try {
            // Get the IDs of the suggestion affirmations
            val multiWordIds = contentRepository.getMultiWordAffirmationIds()

            // Returning early skips the repository lookup and leaves the cache untouched for this
            // key.
            if (multiWordIds.isEmpty()) {
                _affirmationsState.value = emptyList()
                _categoryAffirmationsLoaded.value = true
                return
            }

            val affirmations = contentRepository.getAffirmationStatesByIds(
                userId,
                multiWordIds
            )
            categoryAffirmationCache.put(cacheKey("embedded_suggestions"), affirmations)
            mergeVisibleAffirmationWeights(affirmations)

            val filtered = applyContentFilters(affirmations)
            _affirmationsState.value = filtered
            _categoryAffirmationsLoaded.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load suggestion affirmations", e)
            _affirmationsState.value = emptyList()
            _categoryAffirmationsLoaded.value = true
        }
    }
