/*
 * Fetches the user's non-default affirmation weights into _affirmationWeights; cancellation is
 * rethrown, and other failures keep the previous map.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MyContentViewModel.loadAffirmationWeights() {
    try {
        val weights = userRepository.getNonDefaultWeights(userId)
        _affirmationWeights.value = weights
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {}
}
