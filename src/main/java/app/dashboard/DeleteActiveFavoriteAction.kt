/*
 * Deletes the active favorite journey by id, then clears it from the UI state, refreshes
 * gamification in the given scope and emits a FavoriteDeleted effect carrying the track id.
 * Failures are logged.
 */
package app.dashboard

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import app.ui.model.FavoriteDeleted
import kotlinx.coroutines.flow.update

internal class DeleteActiveFavoriteAction(
    private val viewModel: HomeViewModel,
    private val journeyId: Long,
    private val savedState: CoroutineScope,
    private val trackId: String,
) {
    suspend fun invoke() {
        try {
            // A null result stops here and leaves state and effects untouched.
            viewModel.instantPlaySlots.deleteJourneyById(journeyId) ?: return
            viewModel.uiState.update { it.copy(activeFavorite = null, activeFavoriteAudioMissing = false) }
            viewModel.refreshGamification(savedState)
            viewModel.effects.tryEmit(FavoriteDeleted(trackId))
        } catch (e: Exception) {
            Log.w("MwInstantPlay", "DeleteActiveFavorite failed", e)
        }
    }
}
