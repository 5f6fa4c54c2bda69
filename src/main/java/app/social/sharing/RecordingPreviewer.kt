/*
 * Plays a preview of one recording: the playable path is resolved on the IO dispatcher, then a new
 * MediaPlayer is published to the view model, given completion and error listeners that call
 * stopPreview, and prepared asynchronously before being handed to onPreviewPrepared with sourceId.
 * Any exception releases the player and writes an error to the UI state.
 */
package app.social.sharing

import android.media.MediaPlayer
import android.util.Log
import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Coroutine body of
 * [com.dalsatro.app.social.sharing.ShareMyVoiceViewModel.previewRecording]. Resolves
 * the playable path off the main thread and wires up the preview player.
 */
internal class RecordingPreviewer(
    private val recording: ShareableAffirmation,
    private val viewModel: ShareMyVoiceViewModel,
    private val sourceId: String?,
) {
    suspend fun preview() {
        // Declared outside the try so the catch can release a player already created; it stays
        // null if path resolution failed.
        var createdPlayer: MediaPlayer? = null
        try {
            val playbackPath = withContext(Dispatchers.IO) { viewModel.resolvePlayablePath(recording) }
            val player = MediaPlayer()
            createdPlayer = player
            viewModel.previewPlayer = player
            player.setOnCompletionListener { viewModel.stopPreview() }
            player.setOnErrorListener { _, _, _ ->
                viewModel.stopPreview()
                // Returning true marks the error as handled, so MediaPlayer does not also fire the
                // completion listener.
                true
            }
            player.setDataSource(playbackPath)
            player.prepareAsync()
            player.setOnPreparedListener { viewModel.onPreviewPrepared(it, sourceId) }
        } catch (e: Exception) {
            Log.e("SAV.ViewModel", "previewRecording: playback failed for ${recording.id}", e)
            createdPlayer?.release()
            viewModel.previewPlayer = null
            // Clearing previewingAffirmationId means no recording is shown as previewing after the
            // failure.
            viewModel._uiState.update {
                it.copy(errorMessage = "Preview failed: ${e.message}", previewingAffirmationId = null)
            }
        }
    }
}
