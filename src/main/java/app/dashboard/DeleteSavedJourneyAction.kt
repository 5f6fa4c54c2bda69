/*
 * Deletes a saved journey by id and refreshes gamification in the given scope only when the delete
 * returns a non-null result. Any exception is logged and swallowed, and the UI state is not
 * changed.
 */
package app.dashboard

import android.util.Log
import kotlinx.coroutines.CoroutineScope

internal class DeleteSavedJourneyAction(
    private val viewModel: HomeViewModel,
    private val journeyId: Long,
    private val savedState: CoroutineScope,
) {
    suspend fun invoke() {
        try {
            if (viewModel.instantPlaySlots.deleteJourneyById(journeyId) != null) {
                viewModel.refreshGamification(savedState)
            }
        } catch (e: Exception) {
            Log.w("MwInstantPlay", "DeleteSavedJourney failed", e)
        }
    }
}
