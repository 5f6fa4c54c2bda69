/*
 * Restarts one item at a saved position by replacing the queue with a one-item list at index 0,
 * making that item current, starting playback and seeking after a fixed wait. The position is set
 * in state before playback starts.
 */
package app.player.ui

import android.util.Log
import app.content3.PlayerContent
import com.dalsatro.app.player.UnifiedPlaybackViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun resumeFromPositionTask(
    content: PlayerContent,
    position: Long,
    viewModel: UnifiedPlaybackViewModel,
    queueSource: PlayOptions
) {
    try {
        viewModel._currentPosition.value = position
        val queueManager = viewModel.queueManager
        val queueData = withContext(queueManager.ioDispatcher) {
            val list = listOf(content)
            val index = 0
            list to index
        }
        viewModel._queue.value = queueData.first
        viewModel._currentIndex.value = queueData.second
        viewModel._currentContent.value = content
        viewModel.playCurrentContent()
        
        // Give the player time to prepare before seeking
        delay(500)
        viewModel.seekTo(position)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("UnifiedPlaybackVM", "Error resuming from position", e)
        viewModel._errorMessage.value = "Failed to resume: ${e.message}"
    }
}
