package app.player.ui

import app.content3.ContentRepository
import app.content3.ResumeStateSaver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Queue navigator — computes playback queue navigation and dispatches
 * work to the IO dispatcher.
 */
internal class QueueNavigator(
    contentRepository: ContentRepository,
    resumeStateSaver: ResumeStateSaver,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Returns the index of the next piece of content in [currentQueue] based on
     * [repeatMode], or null when there is nothing to advance to.
     */
    fun nextQueueIndex(
        currentQueue: List<*>,
        currentIndex: Int,
        repeatMode: RepeatMode2,
    ): Int? {
        // Returning early on an empty queue also keeps ALL from taking modulo zero.
        if (currentQueue.isEmpty()) return null
        return when (repeatMode) {
            RepeatMode2.OFF -> {
                // NONE stops after the last item: with size 3, index 2 gives null.
                if (currentIndex < currentQueue.size - 1) currentIndex + 1 else null
            }
            RepeatMode2.ONE -> currentIndex
            // ALL wraps around: with size 3, index 2 gives 0.
            RepeatMode2.ALL -> (currentIndex + 1) % currentQueue.size
        }
    }

    /**
     * Runs a task on [ioDispatcher], returning when it completes.
     */
    suspend fun runOnIoDispatcher() {
        withContext(
            ioDispatcher,
            ClickHandler2(2),
        )
    }
}
