/*
 * Steps back one queue item; at the first item or with an empty queue it does nothing.
 */
package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel

fun skipToPreviousTask(viewModel: UnifiedPlaybackViewModel) {
    val currentQueue = viewModel._queue.value
    val currentIndex = viewModel._currentIndex.value
    
    if (currentQueue.isNotEmpty() && currentIndex > 0) {
        viewModel.skipToIndex(currentIndex - 1)
    }
}
