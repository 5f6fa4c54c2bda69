/*
 * Loads the affirmations listed in the strong_content_pack bundle and caches the raw states under
 * strong_content. It then narrows them with filterPlatformAffirmations and
 * applyPackDisabledOverride, merges weights and applies content filters. Unlike the intensifier
 * and suggestion loaders, weights are merged from the narrowed list rather than the full one.
 */
package app.recording2

import android.util.Log
import com.dalsatro.app.preferences.MyContentViewModel
import kotlinx.coroutines.CancellationException

private suspend fun MyContentViewModel.loadStrongContentAffirmations() {
        try {
            val bundle = bundleRepository.findBundle("strong_content_pack")
            // A null bundle makes the safe call yield null, which isNullOrEmpty treats like an
            // empty list.
            if (bundle?.affirmationIds.isNullOrEmpty()) {
                // No pack or no affirmations in it: show empty
                _affirmationsState.value = emptyList()
                _categoryAffirmationsLoaded.value = true
                return
            }

            // The !! cannot throw here because the guard above returned when bundle was null.
            val affirmations = contentRepository.getAffirmationStatesByIds(userId, bundle!!.affirmationIds)
            categoryAffirmationCache.put(cacheKey("strong_content"), affirmations)

            val filtered = applyPackDisabledOverride(
                "strong_content",
                filterPlatformAffirmations(affirmations)
            )
            mergeVisibleAffirmationWeights(filtered)
            val contentFiltered = applyContentFilters(filtered)
            _affirmationsState.value = contentFiltered
            _categoryAffirmationsLoaded.value = true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MyContentVM", "Failed to load strong content affirmations", e)
            _affirmationsState.value = emptyList()
            _categoryAffirmationsLoaded.value = true
        }
    }
