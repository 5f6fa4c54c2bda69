/*
 * Toggles an affirmation's weight between 1.0 and 1.5, updating _affirmationWeights before saving
 * it. A disabled affirmation, whether flagged in its state or weighted at zero or below, only gets
 * an info message. A failed save restores the earlier map and sets _error.
 */
package app.recording2

import app.education.CoachFlag
import com.dalsatro.app.preferences.MyContentViewModel

internal suspend fun MyContentViewModel.toggleFavouriteAffirmation(affirmationId: String) {
    val current = _affirmationsState.value.firstOrNull { it.affirmation.id == affirmationId }
    // A disabled entry also gets weight 0 locally, so the weight map matches its state.
    if (current != null && !current.enabled) {
        val revertedWeights = _affirmationWeights.value.toMutableMap()
        revertedWeights[affirmationId] = 0f
        _affirmationWeights.value = revertedWeights
        _infoMessage.value = "Enable this affirmation before favouriting it"
        return
    }
    val weights = _affirmationWeights.value
    val currentWeight = weights[affirmationId] ?: 1f
    if (currentWeight <= 0f) {
        _infoMessage.value = "Enable this affirmation before favouriting it"
        return
    }
    // Any weight at or above 1.5 drops to 1.0, and anything lower becomes 1.5: 1.2 goes to 1.5,
    // 2.0 goes to 1.0.
    val newWeight = if (currentWeight >= 1.5f) 1.0f else 1.5f
    val updated = weights.toMutableMap()
    updated[affirmationId] = newWeight
    _affirmationWeights.value = updated
    try {
        userRepository.setAffirmationWeight(userId, affirmationId, newWeight)
        if (newWeight >= 1.5f) educationProgressRepository.setFlag(CoachFlag.AnyAffirmationStarred)
        _infoMessage.value = if (newWeight >= 1.5f) "This affirmation will appear more often in your journeys" else "Affirmation priority removed"
    } catch (e: Exception) {
        // restore the weights from before the optimistic update
        _affirmationWeights.value = weights
        _error.value = "Failed to update priority: ${e.message}"
    }
}
