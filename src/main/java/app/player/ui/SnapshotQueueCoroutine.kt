package app.player.ui

import app.content3.PlayerContent

/**
 * Builds a single-item queue for [repository], starting at index 0.
 */
internal suspend fun snapshotQueue(
    repository: PlayerContent,
    currentQueue: PlayerState,
    repeatMode: QueueNavigator,
): Pair<List<PlayerContent>, Int> {
    return when (currentQueue) {
        // The queue holds only [repository], so the start index is always 0.
        StoppedState -> Pair(listOf(repository), 0)
    }
}
