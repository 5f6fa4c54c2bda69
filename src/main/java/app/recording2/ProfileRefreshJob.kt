package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel
import java.util.concurrent.CancellationException

/** Re-fetch profile and categories in the background. */
private suspend fun MyContentViewModel.profileRefreshJob() {
    try {
        val p = userRepository.loadProfile(userId) ?: defaultProfile()
        _profileState.value = p
        val cats = contentRepository.getCategoryProgress(userId)
        _categoriesState.value = applyProfileFilters(cats, p)
        // If a collection is open, silently refresh its affirmations with new profile filters
        val openSlug = _selectedCollectionSlug.value ?: _expandedCategory.value
        if (openSlug != null) {
            categoryAffirmationCache.remove(cacheKey(openSlug))
            openCollectionDetail(openSlug)
        }
    } catch (e: CancellationException) {
        // Rethrown so the catch-all below cannot swallow coroutine cancellation and keep the
        // refresh running.
        throw e
    } catch (_: Exception) { /* background refresh — non-critical */ }
}
