package app.education

import app.affirmation.sync.AffirmationWeight
import com.dalsatro.app.features.education.CategoryPeekViewModel
import kotlinx.coroutines.flow.update

private suspend fun CategoryPeekViewModel.updatePriority(affirmationId: String, priority: Float) {
    try {
        (userRepository as AffirmationWeight)
            .setAffirmationWeight(userId, affirmationId, priority)
        // Education signal once the priority reaches the starred level.
        if (priority >= 1.5f) {
            educationProgress.setFlag(CoachFlag.AnyAffirmationStarred)
        }
    } catch (e: Exception) {
        // Reload after the error so the shown priority matches stored data.
        _state.update { it.copy(error = "Failed to update priority: ${e.message}") }
        load(_state.value.slug)
    }
}
