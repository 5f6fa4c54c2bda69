/*
 * Saves the chosen soundscape track as the last home track in preferences. When a favorite id is
 * given, it also writes the track and its display name to that favorite's row. Failures are
 * logged.
 */
package app.dashboard

import android.util.Log
import androidx.core.content.edit
import app.util2.musicDisplayName

internal class PersistSoundscapeSelectionAction(
    private val viewModel: HomeViewModel,
    private val trackId: String,
    private val favoriteId: Long?,
) {
    suspend fun invoke() {
        try {
            viewModel.instantPlayPreferences.sharedPreferences().edit {
                putString("last_home_track_id", trackId)
            }
            val displayName = musicDisplayName(trackId)
            // Only an existing favorite row records the selection.
            if (favoriteId != null) {
                // The safe call skips the row write when the DAO is null.
                viewModel.favoriteJourneyDao?.updateSoundscapeSelection(
                    id = favoriteId,
                    trackId = trackId,
                    displayName = displayName,
                )
            }
        } catch (e: Exception) {
            Log.w("MwInstantPlay", "SelectInstantPlaySoundscape failed", e)
        }
    }
}
