package app.education

import app.affirmation.sync.AffirmationWeight
import com.dalsatro.app.features.education.CategoryPeekViewModel
import kotlinx.coroutines.flow.update

private suspend fun CategoryPeekViewModel.toggleFavorite(affirmationId: String, starred: Boolean) {
    try {
        (userRepository as AffirmationWeight)
            .setEnabledForAffirmationGroup(userId, affirmationId, starred)
    } catch (e: Exception) {
        // Record the failure, then reload so the stars match what is stored.
        _state.update { it.copy(error = "Failed to toggle: ${e.message}") }
        load(_state.value.slug)
    }
}
