package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel

suspend fun setShuffleTask(shuffle: Boolean, viewModel: UnifiedPlaybackViewModel) {
    // Turning shuffle off keeps the current order. No earlier order is restored.
    if (shuffle && viewModel._queue.value.isNotEmpty()) {
        val shuffled = viewModel._queue.value.toMutableList()
        val playing = shuffled[viewModel._currentIndex.value]
        // Fisher-Yates shuffle
        for (i in shuffled.size - 1 downTo 1) {
            // Drawing from 0..i inclusive makes every order equally likely.
            val randomIndex = (0..i).random()
            val temp = shuffled[i]
            shuffled[i] = shuffled[randomIndex]
            shuffled[randomIndex] = temp
        }
        viewModel._queue.value = shuffled
        // The current index follows the playing track to its new place, so skips go on from it.
        viewModel.queueManager.skipTo(shuffled.indexOf(playing))
    }
    viewModel._shuffleEnabled.value = shuffle
    viewModel.playbackPreferencesRepository.appConfig.setShuffle(shuffle)
}
