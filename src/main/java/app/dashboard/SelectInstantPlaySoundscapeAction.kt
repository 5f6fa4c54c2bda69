/*
 * Switches the jump-back-in session to a favorite journey's soundscape. It loads the journey,
 * snapshots its blend file, updates the UI state, then persists the track choice. The UI update
 * comes before persistence, so a persist failure leaves the screen showing the new choice.
 */
package app.dashboard

import android.util.Log
import androidx.core.content.edit
import app.retention.support.FileStorageHelper
import kotlinx.coroutines.flow.update

internal class SelectInstantPlaySoundscapeAction(
    private val viewModel: HomeViewModel,
    private val journeyId: Long,
    private val soundscapeId: Long?,
    private val trackId: String,
) {
    suspend fun invoke() {
        val journey = try {
            viewModel.favoriteJourneyDao?.getById(journeyId)
        } catch (e: Exception) {
            null
        }
        // A lookup error counts as a missing journey. That case, or a null soundscape id, ends the
        // action with no change.
        if (journey == null || soundscapeId == null) return
        val snapshotFile = FileStorageHelper.snapshot(viewModel.context, "fav_$soundscapeId", journey.blendFilePath)
        if (snapshotFile == null) {
            Log.w("MwInstantPlay", "SelectInstantPlaySoundscape: snapshot failed")
            return
        }
        // A blank custom name is shown as "Instant Play".
        val displayName = journey.customName.ifBlank { "Instant Play" }
        viewModel.mutableUiState.update {
            it.copy(
                jumpBackInSession = it.jumpBackInSession?.copy(
                    soundscapeTrackId = trackId,
                    soundscapeName = displayName,
                )
            )
        }
        try {
            viewModel.instantPlayPreferences.sharedPreferences().edit {
                putString("last_home_track_id", trackId)
            }
            viewModel.favoriteJourneyDao?.updateSoundscapeSelection(soundscapeId, trackId, displayName)
        } catch (e: Exception) {
            Log.w("MwInstantPlay", "SelectInstantPlaySoundscape dual-wield persist failed", e)
        }
    }
}
