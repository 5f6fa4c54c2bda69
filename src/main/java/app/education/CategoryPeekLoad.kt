package app.education

import app.affirmation.sync.AffirmationWeight
import app.affirmation.sync.RoomAffirmationRepository
import com.dalsatro.app.features.education.CategoryPeekViewModel
import kotlinx.coroutines.flow.update

private suspend fun CategoryPeekViewModel.loadCategory(slug: String) {
    try {
        // Both casts throw on another repository type; that lands in the catch and becomes the
        // error text.
        val allStates = (contentRepository as RoomAffirmationRepository)
            .getCategoryStates(userId, slug)
        val pmIds = (contentRepository as RoomAffirmationRepository)
            .getAffirmationIdsWithPmSegments().toSet()
        val affirmations = filterPlatformAffirmations(allStates, pmIds)
        val weights = (userRepository as AffirmationWeight)
            .getNonDefaultWeights(userId)

        _state.update {
            it.copy(isLoading = false, affirmations = affirmations, weights = weights, error = null)
        }
    } catch (e: Exception) {
        // Error becomes the exception message, which may be null.
        _state.update { it.copy(isLoading = false, error = e.message) }
    }
}
