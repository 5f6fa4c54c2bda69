/*
 * Jumps playback to one queue position. It checks the index, then updates the current index,
 * content, chapters and position. It then starts playback and saves a resume point of 0 for the
 * new track.
 */
package app.player.ui

import android.util.Log
import com.dalsatro.app.player.UnifiedPlaybackViewModel
import kotlinx.coroutines.CoroutineScope

class QueueIndexPlayer(
    private val queueIndex: Int,
    private val model: UnifiedPlaybackViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Validate index
        val currentQueue = model._queue.value
        // The index must lie in 0 until size. For a queue of 3, index 3 or -1 logs a warning and
        // returns with no state changed.
        if (queueIndex < 0 || queueIndex >= currentQueue.size) {
            Log.w("UnifiedPlaybackVM", "Invalid queue index: $queueIndex")
            return
        }

        // Update current index
        model._currentIndex.value = queueIndex
        // The queue is read again from the flow here rather than through the currentQueue snapshot
        // taken above.
        val currentItem = model._queue.value[queueIndex]

        // Update currently playing
        model._currentContent.value = currentItem
        model.loadChapters(currentItem)

        // Reset position
        model._currentPosition.value = 0L

        // Play the new content
        model.playCurrentContent()

        // Save to resume repository
        val track = model.convertToAudioTrack(currentItem)
        // The resume position is saved as 0 to match the position just reset, so resuming restarts
        // the new item.
        model.resumeRepository.saveResumeState(track, 0)
        model.queueManager.runOnIoDispatcher()
    }
}
