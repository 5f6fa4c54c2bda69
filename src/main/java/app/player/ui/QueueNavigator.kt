package app.player.ui

import app.content3.ContentRepository
import app.content3.ResumeStateSaver
import app.audio.playback.AudioTrack
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Queue navigator — computes playback queue navigation and dispatches
 * work to the IO dispatcher.
 */
class QueueNavigator(
    contentRepository: ContentRepository,
    resumeStateSaver: ResumeStateSaver,
    val ioDispatcher: CoroutineDispatcher,
) {
    private val queue = mutableListOf<AudioTrack>()
    private val _currentIndex = MutableStateFlow(0)

    /** Index of the current track in the queue. */
    val currentIndex: StateFlow<Int> = _currentIndex.asStateFlow()

    /** Replaces the queue; the current index becomes startIndex. */
    fun setQueue(tracks: List<AudioTrack>, startIndex: Int) {
        queue.clear()
        queue.addAll(tracks)
        _currentIndex.value = startIndex
    }

    /** Appends a track; the current index stays. */
    fun addToQueue(track: AudioTrack) {
        queue.add(track)
    }

    /** Moves to the next track; at the last one the index stays. */
    fun skipNext() {
        if (_currentIndex.value < queue.size - 1) _currentIndex.value += 1
    }

    /** Moves to the previous track; at the first one the index stays. */
    fun skipPrevious() {
        if (_currentIndex.value > 0) _currentIndex.value -= 1
    }

    /** Moves to index; an index outside the queue throws. */
    fun skipTo(index: Int) {
        if (index !in queue.indices) throw IndexOutOfBoundsException("No track at $index of ${queue.size}")
        _currentIndex.value = index
    }

    /**
     * Returns the index of the next piece of content in [currentQueue] based on
     * [repeatMode], or null when there is nothing to advance to.
     */
    fun nextQueueIndex(
        currentQueue: List<*>,
        currentIndex: Int,
        repeatMode: RepeatMode,
    ): Int? {
        // Returning early on an empty queue also keeps ALL from taking modulo zero.
        if (currentQueue.isEmpty()) return null
        return when (repeatMode) {
            RepeatMode.OFF -> {
                // NONE stops after the last item: with size 3, index 2 gives null.
                if (currentIndex < currentQueue.size - 1) currentIndex + 1 else null
            }
            RepeatMode.ONE -> currentIndex
            // ALL wraps around: with size 3, index 2 gives 0.
            RepeatMode.ALL -> (currentIndex + 1) % currentQueue.size
        }
    }

    /**
     * Runs the queue save (SaveQueueAction) on [ioDispatcher], returning when it completes.
     */
    suspend fun runOnIoDispatcher() {
        withContext(
            ioDispatcher,
            @Suppress("UNCHECKED_CAST")
            (SaveQueueAction(2, null) as suspend CoroutineScope.() -> Any?),
        )
    }
}
