/*
 * Stores a trimmed custom name for a favorite, closes name editing in the UI state and refreshes
 * gamification in the given scope.
 */
package app.dashboard

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class RenameActiveFavoriteAction(
    private val viewModel: HomeViewModel,
    private val favoriteId: Long,
    private val savedState: CoroutineScope,
    private val customName: String,
) {
    suspend fun invoke() {
        try {
            // If this write throws, editing stays open and only a log entry records it.
            viewModel.favoriteJourneyDao.updateCustomName(favoriteId, customName.trim())
            viewModel.uiState.update { it.copy(isEditingFavoriteName = false) }
            viewModel.refreshGamification(savedState)
        } catch (e: Exception) {
            Log.w("MwInstantPlay", "RenameActiveFavorite failed", e)
        }
    }
}
