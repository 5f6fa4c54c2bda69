/*
 * Fetches all tracks with status and writes only their ids into the view model's available tracks.
 * Any other failure is logged and leaves the state as it was.
 */
package app.journey.ui

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.dalsatro.app.journey.ui.android.PresetSelectorViewModel

class MusicTracksLoader(private val viewModel: PresetSelectorViewModel) {
    
    suspend fun load() {
        try {
            val musicTracks = viewModel.audioTrackRepository.getAllTracksWithStatus()
            viewModel._uiState.value = viewModel._uiState.value.copy(availableTracks = musicTracks.map { it.track.trackId })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MwPresetVM", "Failed to load music tracks", e)
        }
    }
}
